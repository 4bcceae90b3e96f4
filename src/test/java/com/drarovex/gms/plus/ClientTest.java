/*
 * Runs the Google+ Client against the Robolectric activity, with a shadow that records its two
 * native callbacks as strings. Connecting depends on a com.google account. Sharing is checked
 * through the intent that open() starts and the extras it carries, including that each open starts
 * from empty share settings.
 */
package com.drarovex.gms.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.net.Uri;

import com.drarovex.activity.VerdeActivity;
import com.google.android.gms.plus.PlusShare;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Drives the Google+ bridge as native code does; NativeSide receives its native calls. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ClientTest.NativeSide.class)
public class ClientTest
{
    @Implements(Client.class)
    public static class NativeSide
    {
        /**
         * Static and cleared before each test.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation protected void connectionDidEstablish(String playerID) { calls.add("established " + playerID); }
        @Implementation protected void connectionDidFail(int error) { calls.add("failed " + error); }
    }

    private ShadowActivity activity;
    private Client client;

    @Before
    public void startGame()
    {
        NativeSide.calls.clear();
        Robolectric.buildActivity(VerdeActivity.class).setup();
        activity = shadowOf(VerdeActivity.getActivity());
        client = new Client(VerdeActivity.getActivity());
    }

    @Test
    public void connectTellsNativeCodeTheAccount()
    {
        shadowOf(AccountManager.get(VerdeActivity.getActivity())).addAccount(new Account("dana", "com.google"));
        client.connect();
        // No looper idle is needed, because the account's name arrives during connect.
        assertEquals(List.of("established dana"), NativeSide.calls);
        assertTrue(client.isConnected());
    }

    @Test
    public void withNoAccountConnectingStartsSignInAndNativeCodeIsNotTold()
    {
        client.connect();
        // With no account, connect starts a sign-in resolution for result and the client stays
        // disconnected.
        assertEquals(Client.REQUEST_HANDLE_ERROR, activity.getNextStartedActivityForResult().requestCode);
        assertTrue(NativeSide.calls.isEmpty());
        assertFalse(client.isConnected());
    }

    @Test
    public void shareOpensGooglePlusWithWhatWasSetAndTheNextShareStartsEmpty()
    {
        // The same Uri serves as the call-to-action target and the content URL.
        Uri url = Uri.parse("https://example.com/level/3");
        client.setContentDeepLinkId("level-3");
        client.setCallToActionButtonWithLabel("PLAY", url, "play-3");
        client.setPrefillText("I cleared level 3");
        client.setURLToShare(url);
        // Returns true when it starts the share activity.
        assertTrue(client.open());
        Intent share = activity.getNextStartedActivity();
        assertEquals("com.google.android.apps.plus", share.getPackage());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("I cleared level 3", share.getStringExtra(Intent.EXTRA_TEXT));
        // The content URL is a Parcelable extra, compared as the Uri itself.
        assertEquals(url, share.getParcelableExtra(PlusShare.EXTRA_CONTENT_URL));
        assertEquals("level-3", share.getStringExtra(PlusShare.EXTRA_CONTENT_DEEP_LINK_ID));
        // The call to action travels as a Bundle whose label key holds the button text.
        assertEquals("PLAY", share.getBundleExtra(PlusShare.EXTRA_CALL_TO_ACTION).getString("label"));

        // Only the prefill text is set again, and the URL, deep link and call to action from the
        // first share must be gone.
        client.setPrefillText("again");
        client.open();
        Intent next = activity.getNextStartedActivity();
        assertEquals("again", next.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(next.hasExtra(PlusShare.EXTRA_CONTENT_URL));
        assertFalse(next.hasExtra(PlusShare.EXTRA_CONTENT_DEEP_LINK_ID));
        assertFalse(next.hasExtra(PlusShare.EXTRA_CALL_TO_ACTION));
    }
}
