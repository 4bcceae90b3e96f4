/*
 * Checks that AdColonyEventListener and the EvteZa Parse callbacks pass on what they receive,
 * using shadows that append each received argument to one shared list. The Parse test chains real
 * local-datastore operations and waits for each one's callbacks before starting the next, so the
 * assertions can read the list by position.
 */
package com.drarovex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evteza.EvteZaCountCallback;
import com.evteza.EvteZaDeleteCallback;
import com.evteza.EvteZaFindCallback;
import com.evteza.EvteZaGetCallback;
import com.evteza.EvteZaSaveCallback;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** AdColony events and Parse results reach the native side, played here by the Native* shadows. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RelaysTest.NativeAds.class, RelaysTest.NativeSave.class, RelaysTest.NativeFind.class,
        RelaysTest.NativeCount.class, RelaysTest.NativeGet.class, RelaysTest.NativeDelete.class})
public class RelaysTest
{
    // Static, so it outlives a test, and each test clears it first. Entries keep call order, and
    // shadows that get two arguments add two entries.
    static final List<Object> received = new ArrayList<>();

    @Implements(AdColonyEventListener.class)
    public static class NativeAds
    {
        @Implementation protected void onAdColonyAdAttemptFinished(AdColonyAd ad) { received.add(ad); }
        @Implementation protected void onAdColonyAdStarted(AdColonyAd ad) { received.add(ad); }
        @Implementation protected void onAdColonyV4VCReward(AdColonyV4VCReward reward) { received.add(reward); }
    }

    @Implements(EvteZaSaveCallback.class)
    public static class NativeSave
    {
        /**
         * Adds one string, so a save with no error reads saved null.
         */
        @Implementation protected void done(ParseException pe) { received.add("saved " + pe); }
    }

    @Implements(EvteZaFindCallback.class)
    public static class NativeFind
    {
        /**
         * Adds the list and the error as separate entries, which is why the waits below step by
         * two.
         */
        @Implementation protected void done(List objects, ParseException e) { received.add(objects); received.add(e); }
    }

    @Implements(EvteZaCountCallback.class)
    public static class NativeCount
    {
        @Implementation protected void done(int count, ParseException pe) { received.add(count); received.add(pe); }
    }

    @Implements(EvteZaGetCallback.class)
    public static class NativeGet
    {
        @Implementation protected void done(ParseObject object, ParseException e) { received.add(object); received.add(e); }
    }

    @Implements(EvteZaDeleteCallback.class)
    public static class NativeDelete
    {
        @Implementation protected void done(ParseException ex) { received.add("deleted " + ex); }
    }

    /** Parse answers on its own threads and hands results to the main looper. */
    private static void awaitCallbacks(int count) throws InterruptedException
    {
        // Makes up to 1000 passes of 10 ms, about ten seconds at most. Each pass runs whatever is
        // queued on the main looper, and the loop stops as soon as count entries exist.
        for (int i = 0; i < 1000 && received.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails on a timeout, and also when callbacks added more entries than expected.
        assertEquals(count, received.size());
    }

    @Test
    public void adColonyEventsReachNativeCodeUnchanged()
    {
        received.clear();
        AdColonyEventListener listener = new AdColonyEventListener();
        AdColonyAd finished = new AdColonyAd();
        AdColonyAd started = new AdColonyAd();
        AdColonyV4VCReward reward = new AdColonyV4VCReward("coins", 50);
        ((AdColonyAdListener) listener).onAdColonyAdAttemptFinished(finished);
        ((AdColonyAdListener) listener).onAdColonyAdStarted(started);
        ((AdColonyV4VCListener) listener).onAdColonyV4VCReward(reward);
        // List.of compares by equals and order, so the three events must arrive once each, in call
        // order.
        assertEquals(List.of(finished, started, reward), received);
    }

    @Test
    public void parseResultsAndErrorsReachNativeCodeUnchanged() throws InterruptedException
    {
        received.clear();
        // Enabled before initialize so that pin, unpin and fromLocalDatastore queries work without
        // a server.
        Parse.enableLocalDatastore(RuntimeEnvironment.getApplication());
        Parse.initialize(RuntimeEnvironment.getApplication(), "app", "key");
        ParseObject score = new ParseObject("Score");
        score.put("points", 7);
        score.pinInBackground(new EvteZaSaveCallback());
        // The counts are running totals: 1 after the save, 3 after find, 5 after count, 7 after
        // the failing get and 8 after the unpin.
        awaitCallbacks(1);
        ParseQuery.getQuery("Score").fromLocalDatastore().findInBackground(new EvteZaFindCallback<>());
        awaitCallbacks(3);
        ParseQuery.getQuery("Score").fromLocalDatastore().countInBackground(new EvteZaCountCallback());
        awaitCallbacks(5);
        // The stored points value is 7, so no object matches 8 and getFirst ends in an error.
        ParseQuery.getQuery("Score").fromLocalDatastore().whereEqualTo("points", 8)
                .getFirstInBackground(new EvteZaGetCallback<>());
        awaitCallbacks(7);
        score.unpinInBackground(new EvteZaDeleteCallback());
        awaitCallbacks(8);

        assertEquals("saved null", received.get(0));
        assertEquals(List.of(score), received.get(1));
        // Entries 2 to 5 are find's null error, count's 1 and its null error, then get's null
        // object.
        assertEquals(Arrays.asList(null, 1, null, null), received.subList(2, 6));
        assertEquals(ParseException.OBJECT_NOT_FOUND, ((ParseException) received.get(6)).getCode());
        assertEquals("deleted null", received.get(7));
    }
}
