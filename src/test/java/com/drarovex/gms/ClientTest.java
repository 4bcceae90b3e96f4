/*
 * Runs the Google Play games Client against the Robolectric activity and its account manager.
 * Shadows turn each native call of the client and its listener classes into a string in one shared
 * list. A com.google account decides whether connect succeeds, and the tests then check the list,
 * the client's login state and the activities it starts for result. Connection work is queued on
 * the main looper, so tests idle it before asserting, while achievement and score results arrive
 * before their calls return.
 */
package com.drarovex.gms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.os.Looper;

import com.drarovex.activity.VerdeActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.SubmitScoreResult;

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
import org.robolectric.shadows.ShadowDialog;

/** Drives the Google Play games bridge as native code does; the Native* shadows receive its native calls. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ClientTest.NativeClient.class, ClientTest.NativeUnlock.class, ClientTest.NativeReveal.class,
        ClientTest.NativeIncrement.class, ClientTest.NativeScore.class, ClientTest.NativeScores.class})
public class ClientTest
{
    // Static and cleared before each test. An entry's position is its call order across all
    // shadows.
    static final List<String> calls = new ArrayList<>();

    @Implements(Client.class)
    public static class NativeClient
    {
        @Implementation protected void connectionDidEstablish(String username) { calls.add("established " + username); }
        @Implementation protected void connectionDidFail(int errorCode) { calls.add("failed " + errorCode); }
    }

    // Each listener records success under its own word but failure under the shared word error, so
    // mixed failures compare in one format.
    @Implements(Client.AchievementUnlockListener.class)
    public static class NativeUnlock
    {
        @Implementation protected void onAchievementUpdated(int statusCode, String id) { calls.add("unlocked " + statusCode + " " + id); }
        @Implementation protected void onError(int statusCode, String id) { calls.add("error " + statusCode + " " + id); }
    }

    @Implements(Client.AchievementRevealListener.class)
    public static class NativeReveal
    {
        @Implementation protected void onAchievementUpdated(int statusCode, String id) { calls.add("revealed " + statusCode + " " + id); }
        @Implementation protected void onError(int statusCode, String id) { calls.add("error " + statusCode + " " + id); }
    }

    @Implements(Client.AchievementIncrementListener.class)
    public static class NativeIncrement
    {
        @Implementation protected void onAchievementUpdated(int statusCode, String id) { calls.add("incremented " + statusCode + " " + id); }
        @Implementation protected void onError(int statusCode, String id) { calls.add("error " + statusCode + " " + id); }
    }

    @Implements(Client.ScoreListener.class)
    public static class NativeScore
    {
        @Implementation protected void onScoreSubmitted(int statusCode, SubmitScoreResult result)
        {
            // Records the leaderboard id and the raw score from the result.
            calls.add("submitted " + statusCode + " " + result.getLeaderboardId() + " " + result.getRawScore());
        }
        @Implementation protected void onError(int statusCode, String id) { calls.add("error " + statusCode + " " + id); }
    }

    @Implements(Client.ScoresLoadedListener.class)
    public static class NativeScores
    {
        @Implementation protected void onLeaderboardScoresLoaded(int statusCode, LeaderboardBuffer leaderboard, LeaderboardScoreBuffer scores)
        {
            StringBuilder loaded = new StringBuilder("loaded " + statusCode + " " + leaderboard.getLeaderboardId());
            // Scores are appended in buffer order, so the loaded string shows the ranking order.
            for (int i = 0; i < scores.getCount(); i++) {
                loaded.append(' ').append(scores.get(i).getRawScore());
            }
            calls.add(loaded.toString());
        }
    }

    private ShadowActivity activity;
    private Client client;

    @Before
    public void startGame()
    {
        calls.clear();
        // The activity must exist first, because the client is built on it.
        Robolectric.buildActivity(VerdeActivity.class).setup();
        activity = shadowOf(VerdeActivity.getActivity());
        client = new Client(VerdeActivity.getActivity());
    }

    private void connect(String account)
    {
        // Null leaves the account manager empty for the no-account tests.
        if (account != null) {
            shadowOf(AccountManager.get(VerdeActivity.getActivity())).addAccount(new Account(account, "com.google"));
        }
        client.connect();
        // Runs the work that connect queued, so callbacks and login state are in place before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectTellsNativeCodeThePlayer()
    {
        connect("carol");
        assertEquals(List.of("established carol"), calls);
        assertTrue(client.isLoggedIn());
        assertEquals("carol", client.userName());
        assertEquals("carol", client.getCurrentPlayer().getDisplayName());
        client.disconnect();
        // disconnect takes effect at once, with no looper run.
        assertFalse(client.isLoggedIn());
    }

    @Test
    public void disconnectingBeforeQueuedUiWorkRunsLeavesTheClientLoggedOut() throws InterruptedException
    {
        connect("carol");
        // Two disconnects come from another thread, the second on an already disconnected client.
        // The client must still be logged out once the main looper catches up.
        Thread game = new Thread(() -> { client.disconnect(); client.disconnect(); });
        game.start();
        game.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(client.isLoggedIn());

        // Connect and disconnect happen before the looper runs, so the queued connect work must
        // neither log in nor report a second established.
        client.connect();
        client.disconnect();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(client.isLoggedIn());
        assertEquals(List.of("established carol"), calls);
    }

    @Test
    public void achievementUpdatesReachTheirListeners()
    {
        connect("carol");
        client.unlockAchievement("a1", new Client.AchievementUnlockListener());
        client.revealAchievement("a2", new Client.AchievementRevealListener());
        client.incrementAchievement("a3", 2, new Client.AchievementIncrementListener());
        // Status 0 means success. The looper was not idled, so these listeners ran during their
        // calls.
        assertEquals(List.of("established carol", "unlocked 0 a1", "revealed 0 a2", "incremented 0 a3"), calls);

        client.showAchievements();
        ShadowActivity.IntentForResult started = activity.getNextStartedActivityForResult();
        assertEquals(GamesClient.ACTION_VIEW_ACHIEVEMENTS, started.intent.getAction());
        // Starts the achievements screen for result with REQUEST_ACHIEVEMENTS.
        assertEquals(Client.REQUEST_ACHIEVEMENTS, started.requestCode);
    }

    @Test
    public void submittedScoresLoadBackBestFirst()
    {
        connect("carol");
        for (long score : new long[] {300, 900, 500}) {
            client.submitScore(score, "board-best", new Client.ScoreListener());
        }
        client.loadPublicTopScores("board-best", 0, new Client.ScoresLoadedListener());
        // Index 0 is the connect report, so entries 1 to 3 are the submits in the order 300, 900,
        // 500 and entry 4 is the load.
        assertEquals("submitted 0 board-best 300", calls.get(1));
        // The load lists the three scores highest first.
        assertEquals("loaded 0 board-best 900 500 300", calls.get(4));

        client.showLeaderboard("board-best");
        ShadowActivity.IntentForResult one = activity.getNextStartedActivityForResult();
        assertEquals("board-best", one.intent.getStringExtra(GamesClient.EXTRA_LEADERBOARD_ID));
        assertEquals(Client.REQUEST_LEADERBOARDS, one.requestCode);
        // An empty id opens the screen of all leaderboards, with no id extra.
        client.showLeaderboard("");
        ShadowActivity.IntentForResult all = activity.getNextStartedActivityForResult();
        assertEquals(GamesClient.ACTION_VIEW_LEADERBOARDS, all.intent.getAction());
        assertFalse(all.intent.hasExtra(GamesClient.EXTRA_LEADERBOARD_ID));
        assertEquals(Client.REQUEST_LEADERBOARDS, all.requestCode);
    }

    @Test
    public void withNoAccountConnectingStartsSignInAndNativeCodeIsNotTold()
    {
        connect(null);
        // Without an account, connect starts a resolution activity with REQUEST_HANDLE_ERROR
        // instead of reporting to native code.
        assertEquals(Client.REQUEST_HANDLE_ERROR, activity.getNextStartedActivityForResult().requestCode);
        assertTrue(calls.isEmpty());
        assertFalse(client.isLoggedIn());
    }

    @Test
    public void failuresWithoutResolutionReachNativeCode()
    {
        // SERVICE_MISSING, code 1, comes with no resolution, so the client shows an error dialog
        // and reports the code.
        client.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING, null));
        Dialog errorDialog = ShadowDialog.getLatestDialog();
        assertTrue(errorDialog.isShowing());
        client.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, null));
        // The latest dialog is still the first one, so the second failure, code 4, opens no dialog
        // but is still reported.
        assertEquals(errorDialog, ShadowDialog.getLatestDialog());
        assertEquals(List.of("failed 1", "failed 4"), calls);
    }

    @Test
    public void callsWhileNotLoggedInGiveNotLoggedInErrorAndStartNothing()
    {
        client.unlockAchievement("a1", new Client.AchievementUnlockListener());
        client.revealAchievement("a2", new Client.AchievementRevealListener());
        client.incrementAchievement("a3", 1, new Client.AchievementIncrementListener());
        client.submitScore(10, "board-none", new Client.ScoreListener());
        client.showAchievements();
        client.showLeaderboard("board-none");
        // Each call that takes a listener reports -2 through onError with its id. showAchievements
        // and showLeaderboard report nothing and, as the next line checks, start no activity.
        assertEquals(List.of("error -2 a1", "error -2 a2", "error -2 a3", "error -2 board-none"), calls);
        assertNull(activity.getNextStartedActivityForResult());
    }
}
