/*
 * Builds one FrameLayout in onCreate, makes it the whole content view, and puts the activity in a
 * static field so code without a Context can reach it and its container.
 */
package com.drarovex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The game's activity. Its content view is the container that holds the game's screen.
 */
public class VerdeActivity extends Activity
{
    private static VerdeActivity sActivity;
    private FrameLayout mPrimaryContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        sActivity = this;
        mPrimaryContainer = new FrameLayout(this);
        setContentView(mPrimaryContainer);
    }

    public static VerdeActivity getActivity()
    {
        // Null before the first onCreate.
        return sActivity;
    }

    public View primaryContainer()
    {
        return mPrimaryContainer;
    }
}
