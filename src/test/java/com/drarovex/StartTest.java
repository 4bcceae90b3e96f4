/*
 * Finds the launcher intent for package com.evvitra.collection, takes the started activity through
 * its full lifecycle, and checks that the static application and activity references point at the
 * running instances.
 */
package com.drarovex;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.drarovex.activity.VerdeActivity;
import com.drarovex.app.VerdeApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app the way the launcher does. */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    @Test
    public void launcherStartsVerdeActivityInVerdeApplication() throws Exception
    {
        // Throws ClassCastException unless the manifest names VerdeApplication.
        VerdeApplication application = (VerdeApplication) RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage("com.evvitra.collection");
        Class<? extends Activity> launched =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

        Activity activity = Robolectric.buildActivity(launched, launch).setup().get();

        assertSame(application, VerdeApplication.getApplication());
        assertSame(activity, VerdeActivity.getActivity());
        // The container is attached only because setup() takes the activity through resume and
        // makes it visible.
        assertTrue(VerdeActivity.getActivity().primaryContainer().isAttachedToWindow());
    }
}
