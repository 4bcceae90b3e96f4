/*
 * Runs GameCircleManager against the stubbed GameCircle client, where a device account of type
 * com.amazon decides sign-in, and records its native callbacks as strings in call order. Each test
 * adds accounts, requests features and logs in. It then checks either the native call list or the
 * lines the stub clients log under the GameCircle tag. Features must be requested before
 * showLogin, and profile reads are cached for a minute, which the last test drives with
 * Robolectric's clock.
 */
package com.drarovex.gamecircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.SystemClock;

import com.amazon.ags.api.AmazonGamesFeature;
import com.drarovex.activity.VerdeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

/** Drives GameCircleManager as native code does; NativeSide receives its native callbacks. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameCircleManagerTest.NativeSide.class)
public class GameCircleManagerTest
{
    /**
     * Each shadowed callback records its name, the manager's object number and its arguments. The
     * two boolean callbacks answer true.
     */
    @Implements(GameCircleManager.class)
    public static class NativeSide
    {
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected static void nativeUserInfoUpdatedCallback(int object, String alias) { calls.add("userInfo " + object + " " + alias); }

        @Implementation
        protected static boolean nativeLoggedInCallback(int object) { calls.add("loggedIn " + object); return true; }

        @Implementation
        protected static void nativeUserUserAchivementsReceivedCallback(int object, String achievements) { calls.add("achievements " + object + " " + achievements); }

        /**
         * Decodes with the default charset, which matches the getBytes call in the test that sends
         * the data.
         */
        @Implementation
        protected static boolean nativeOnNewGameDataCallback(int object, byte[] data) { calls.add("gameData " + object + " " + new String(data)); return true; }
    }

    private GameCircleManager manager;

    @Before
    public void startGame()
    {
        NativeSide.calls.clear();
        // Robolectric's clock starts near zero; a device's wall clock is far past the first minute.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // Built before the manager so that VerdeActivity.getActivity() is set. addAccount also
        // reaches the account manager through it.
        Robolectric.buildActivity(VerdeActivity.class).setup();
        // 7 is the object number that every native callback echoes, as the expected strings show.
        manager = new GameCircleManager(7);
    }

    private void addAccount(String name)
    {
        shadowOf(AccountManager.get(VerdeActivity.getActivity())).addAccount(new Account(name, "com.amazon"));
    }

    private static boolean logged(String message)
    {
        // The overlay and score stubs only log, so these tests check them through ShadowLog.
        return ShadowLog.getLogsForTag("GameCircle").stream().anyMatch(item -> item.msg.equals(message));
    }

    @Test
    public void signInTellsNativeCodeThePlayer()
    {
        addAccount("alice");
        manager.addFeature("achievements");
        manager.showLogin();
        // The alias arrives before the logged-in callback.
        assertEquals(List.of("userInfo 7 alice", "loggedIn 7"), NativeSide.calls);
    }

    @Test
    public void playerIsKnownOnceSignedIn()
    {
        manager.showLogin();
        assertFalse(manager.isLoggedIn());
        addAccount("alice");
        // A failed first login does not block a second attempt once an account exists.
        manager.showLogin();
        assertTrue(manager.isLoggedIn());
        assertEquals("alice", manager.getUserName());
        assertEquals("alice", manager.getUserAlias());
    }

    @Test
    public void awardedAchievementsComeBackToNativeCode() throws Exception
    {
        addAccount("alice");
        manager.showLogin();
        manager.awardAchievement("first", 100);
        manager.awardAchievement("second", 40);
        manager.getAllAchievements();
        String last = NativeSide.calls.get(NativeSide.calls.size() - 1);
        assertTrue(last.startsWith("achievements 7 "));
        // The text after the prefix is a JSON array, in award order because the stub keeps a
        // LinkedHashMap.
        JSONArray achievements = new JSONArray(last.substring("achievements 7 ".length()));
        assertEquals(2, achievements.length());
        assertEquals("first", achievements.getJSONObject(0).getString("achievementID"));
        // Progress travels as the percent passed to awardAchievement.
        assertEquals(100, achievements.getJSONObject(0).getInt("progress"));
        assertEquals("second", achievements.getJSONObject(1).getString("achievementID"));
        assertEquals(40, achievements.getJSONObject(1).getInt("progress"));

        manager.showAchievements();
        assertTrue(logged("showAchievementsOverlay"));
    }

    @Test
    public void scoresAndLeaderboardsReachTheService()
    {
        addAccount("alice");
        manager.showLogin();
        manager.submitScore("weekly", 1200);
        manager.showLeaderboards();
        assertTrue(logged("submitScore weekly 1200"));
        assertTrue(logged("showLeaderboardsOverlay"));
    }

    @Test
    public void cloudSaveBringsBackTheUploadedData()
    {
        addAccount("alice");
        manager.addFeature("whispersync");
        manager.showLogin();
        manager.sendSync("level 3".getBytes(), "desc", true);
        manager.getSync(false);
        // The uploaded bytes come back unchanged through the game data callback.
        assertEquals("gameData 7 level 3", NativeSide.calls.get(NativeSide.calls.size() - 1));
    }

    @Test
    public void featureRules()
    {
        manager.addFeature("WhisperSync");
        manager.addFeature("LEADERBOARDS");
        manager.addFeature("trophies");
        // Names match in any case, and an unknown name such as trophies is dropped.
        assertEquals(EnumSet.of(AmazonGamesFeature.Whispersync, AmazonGamesFeature.Leaderboards), manager.gameFeaturesEnabled);

        addAccount("alice");
        manager.showLogin();
        manager.addFeature("achievements");
        // Features added after login are ignored.
        assertFalse(manager.gameFeaturesEnabled.contains(AmazonGamesFeature.Achievements));
    }

    @Test
    public void withNoFeatureLoginAsksForAchievementsAndLeaderboardsAndCloudSaveDoesNothing()
    {
        addAccount("alice");
        manager.showLogin();
        // With no feature requested, login asks for achievements and leaderboards only.
        // Whispersync stays off, so the sync calls below reach native code with nothing.
        assertEquals(EnumSet.of(AmazonGamesFeature.Achievements, AmazonGamesFeature.Leaderboards), manager.gameFeaturesEnabled);
        manager.sendSync("level 3".getBytes(), "desc", true);
        manager.getSync(true);
        assertEquals(List.of("userInfo 7 alice", "loggedIn 7"), NativeSide.calls);
    }

    @Test
    public void withNoAccountTheServiceIsNotReadyAndNativeCodeIsNotTold()
    {
        manager.showLogin();
        assertFalse(manager.isLoggedIn());
        // Gives an empty string, not null, when nobody is signed in.
        assertEquals("", manager.getUserName());
        assertTrue(NativeSide.calls.isEmpty());
    }

    @Test
    public void profileIsAskedForOnceAMinuteAndOnlyANewAliasReachesNativeCode()
    {
        addAccount("alice");
        manager.showLogin();
        AccountManager accounts = AccountManager.get(VerdeActivity.getActivity());
        shadowOf(accounts).removeAllAccounts();
        addAccount("bob");
        manager.showLogin();
        // The second login reports only loggedIn and keeps alice, because the profile was fetched
        // less than a minute ago.
        assertEquals("alice", manager.getUserName());

        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        // After a minute, the first read fetches bob and reports the new alias. The second read
        // within that minute adds no call.
        assertEquals("bob", manager.getUserName());
        assertEquals("bob", manager.getUserName());
        assertEquals(List.of("userInfo 7 alice", "loggedIn 7", "loggedIn 7", "userInfo 7 bob"), NativeSide.calls);
    }
}
