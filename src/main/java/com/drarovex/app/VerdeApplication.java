package com.drarovex.app;

import android.app.Application;

/**
 * The game's application; the bridges reach it through getApplication().
 */
public class VerdeApplication extends Application
{
    private static VerdeApplication sApplication;

    @Override
    public void onCreate()
    {
        super.onCreate();
        // getApplication gives null until this onCreate has run.
        sApplication = this;
    }

    public static VerdeApplication getApplication()
    {
        return sApplication;
    }
}
