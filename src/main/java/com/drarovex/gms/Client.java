/*
 * Connects a Google Play games client for native code and forwards its events. connect builds a
 * GamesClient on the UI thread with this object as its connection listeners, then starts the
 * connection after the next layout of the activity's primary container. Success is reported with
 * the player's display name and failure with the error code. The achievement and score-submission
 * methods first check isLoggedIn and, when there is no connection, report NOT_LOGGED_IN_ERROR
 * through the given listener's onError. Otherwise that listener is handed to the client, and its
 * native methods receive the result. mGamesClient is created in connect and cleared in disconnect.
 */
package com.drarovex.gms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.drarovex.activity.VerdeActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.OnAchievementUpdatedListener;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;
import com.google.android.gms.games.leaderboard.OnScoreSubmittedListener;
import com.google.android.gms.games.leaderboard.SubmitScoreResult;

public class Client
    implements GooglePlayServicesClient.ConnectionCallbacks,
               GooglePlayServicesClient.OnConnectionFailedListener
{
    public final static String TAG = "GMSCLIENT";
    /**
     * Request codes for startResolutionForResult and startActivityForResult; the activity's
     * onActivityResult receives results tagged with them.
     */
    public final static int REQUEST_HANDLE_ERROR = 1337;
    public final static int REQUEST_ACHIEVEMENTS = 1338;
    public final static int REQUEST_LEADERBOARDS = 1339;
    
    /**
     * Status passed to a listener's onError when the operation is refused because no client is
     * connected.
     */
    public final static int NOT_LOGGED_IN_ERROR = -2; 
    
    private Activity mActivity;
    private GamesClient mGamesClient;
    private GamesClient.Builder mBuilder;
    
    public Client(Activity activity)
    {
        mActivity = activity;
    }
    
    /* Connection callbacks */
    public void onConnectionFailed(ConnectionResult result)
    {
        Log.d(TAG, "PlusGames services connection failed");
        int errorCode = result.getErrorCode();
        // If a resolution exists, its activity is started and the method returns without telling
        // native code; if sending it throws, the method falls through and reports failure. A
        // user-recoverable error shows the platform error dialog and then reports failure, and any
        // other error is reported directly.
        if (result.hasResolution()) {
            try {
                Log.d(TAG, "Error has resolution");
                result.startResolutionForResult(mActivity, REQUEST_HANDLE_ERROR);
                return;
            } catch (IntentSender.SendIntentException e) {
                Log.d(TAG, "Unable to recover from a connection failure.");
            }
        }
        else if (GooglePlayServicesUtil.isUserRecoverableError(errorCode)) {
            Log.d(TAG, "Error is user recoverable");
            // The dialog is created with request code 0, not REQUEST_HANDLE_ERROR.
            Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(errorCode, mActivity, 0);
            errorDialog.show();
        }
        else {
            Log.d(TAG, "Unable to recover from a connection failure");
        }
        
        connectionDidFail(errorCode);
    }
    
    public void onConnected(Bundle connectionHint)
    {
        // Forwards the connected player's display name to native code.
        connectionDidEstablish(mGamesClient.getCurrentPlayer().getDisplayName());
    }
    
    public native void onDisconnected();
    
    /* Native Callbacks */
    private native void connectionDidEstablish(String username);
    private native void connectionDidFail(int errorCode);
    
    /* Client Interface */
    public void reconnect()
    {
        // Runs on the UI thread and uses mGamesClient without a check, so connect must have
        // created the client first.
        mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    mGamesClient.reconnect();
                }
            });
    }
    
    public void connect()
    {
        mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    // The previous client is disconnected before its reference is overwritten, so
                    // it is not left connected.
                    if (mGamesClient != null) {
                        mGamesClient.disconnect();
                    }
                    
                    // This object serves as both the connection callback and the failure listener
                    // for the new client.
                    mBuilder = new GamesClient.Builder(mActivity, Client.this, Client.this);
                    // Popups are shown over the activity's primary container, the same view whose
                    // layout later triggers the connect.
                    final View view = VerdeActivity.getActivity().primaryContainer();
                    mBuilder.setViewForPopups(view);
                    mGamesClient = mBuilder.create();
                    
                    // Connecting is delayed until the next layout of the popup view, presumably so
                    // the view is attached and measured before popups are anchored to it. The
                    // listener removes itself so connect runs at most once per connect() call, and
                    // not at all if a disconnect has cleared the client before the layout.
                    ViewTreeObserver observer = view.getViewTreeObserver();
                    observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout()
                            {
                                if (mGamesClient != null) {
                                    mGamesClient.connect();
                                }
                                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        });
                    
                    // Forces a layout pass so the one-shot listener above fires even if nothing
                    // else changes the layout.
                    VerdeActivity.getActivity().primaryContainer().requestLayout();
                }
            });
    }
    
    public void disconnect()
    {
        // Clearing happens later on the UI thread, so the client is checked again there: an
        // earlier queued disconnect may already have cleared it.
        if (mGamesClient != null) {
            mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (mGamesClient != null) {
                            mGamesClient.disconnect();
                            mGamesClient = null;
                        }
                    }
                });
        }
    }
    
    public void showAchievements()
    {
        // Does nothing when not connected; the result comes back to the activity with
        // REQUEST_ACHIEVEMENTS.
        if (isLoggedIn()) {
            mActivity.startActivityForResult(mGamesClient.getAchievementsIntent(), REQUEST_ACHIEVEMENTS);
        }
    }
    
    public String userName()
    {
        if (!isLoggedIn()) {
            return "";
        }
        
        // Returns "" both when not connected and when the client has no current player.
        return mGamesClient.getCurrentPlayer() != null ?
                mGamesClient.getCurrentPlayer().getDisplayName() : "";
    }
    
    public Player getCurrentPlayer()
    {
        if (!isLoggedIn()) {
            return null;
        }
        
        return mGamesClient.getCurrentPlayer();
    }
    
    public boolean isLoggedIn()
    {
        // A null client, before connect or after disconnect, counts as not logged in.
        return mGamesClient != null ? mGamesClient.isConnected() : false;
    }

    public void loadAchievements()
    {
    }
    
    /**
     * Each operation has its own listener class with native methods. onError is called from Java
     * when the client is not connected, and onAchievementUpdated is called by the games client.
     */
    public static class AchievementUnlockListener
        implements OnAchievementUpdatedListener
    {        
        public native void onAchievementUpdated(int statusCode, String achievementId);
        public native void onError(int statusCode, String achievementId);
    }
    
    public static class AchievementRevealListener
        implements OnAchievementUpdatedListener
    {
        public native void onAchievementUpdated(int statusCode, String achievementId);
        public native void onError(int statusCode, String achievementId);
    }
    
    public static class AchievementIncrementListener
        implements OnAchievementUpdatedListener
    {
        public native void onAchievementUpdated(int statusCode, String achievementId);
        public native void onError(int statusCode, String achievementId);
    }
        
    public void unlockAchievement(String achievementId, AchievementUnlockListener listener)
    {
        if (!isLoggedIn()) {
            // Reports the failure synchronously on the caller's thread and returns without
            // contacting the client.
            listener.onError(NOT_LOGGED_IN_ERROR, achievementId);
            return;
        }
        mGamesClient.unlockAchievementImmediate(listener, achievementId);
    }
    
    public void revealAchievement(String achievementId, AchievementRevealListener listener)
    {
        if (!isLoggedIn()) {
            listener.onError(NOT_LOGGED_IN_ERROR, achievementId);
            return;
        }
        mGamesClient.revealAchievementImmediate(listener, achievementId);
    }
    
    public void incrementAchievement(String achievementId, int numSteps, AchievementIncrementListener listener)
    {
        if (!isLoggedIn()) {
            listener.onError(NOT_LOGGED_IN_ERROR, achievementId);
            return;
        }
        // numSteps is passed on unchanged; the client decides how the steps add to the
        // achievement.
        mGamesClient.incrementAchievementImmediate(listener, achievementId, numSteps);
    }
    
    public void showLeaderboard(String leaderboardId)
    {
        if (!isLoggedIn()) {
            Log.d(TAG, "User must b elogged in to view leaderboards");
            return;
        }
        
        Intent leaderboardIntent;
        // A null or empty id opens the screen listing all leaderboards instead of a single one.
        if (leaderboardId != null && !leaderboardId.equals("")) {
            leaderboardIntent = mGamesClient.getLeaderboardIntent(leaderboardId);
        }
        else {
            leaderboardIntent = mGamesClient.getAllLeaderboardsIntent();
        }
        
        mActivity.startActivityForResult(leaderboardIntent, REQUEST_LEADERBOARDS);
    }
    
    public void submitScore(long score, String leaderboardId, ScoreListener listener)
    {
        if (!isLoggedIn()) {
            listener.onError(NOT_LOGGED_IN_ERROR, leaderboardId);
            return;
        }
        Log.d(TAG, "Submitting score " + score + " to leaderboard " + leaderboardId);
        // The score is a long, and the outcome arrives through the listener's native
        // onScoreSubmitted.
        mGamesClient.submitScoreImmediate(listener, leaderboardId, score);
    }
    
    public static class ScoreListener
        implements OnScoreSubmittedListener
    {
        public native void onScoreSubmitted(int statusCode, SubmitScoreResult result);
        public native void onError(int statusCode, String leaderboardId);
    }
    
    /**
     * Receives the leaderboard and score buffers produced by the score-loading calls below.
     */
    public static class ScoresLoadedListener
        implements OnLeaderboardScoresLoadedListener
    {
        public native void onLeaderboardScoresLoaded(int statusCode, LeaderboardBuffer leaderboard, LeaderboardScoreBuffer scores);
        public native void onError(int statusCode, String leaderboardId);
    }
    
    public void loadPublicPlayerCenteredScores(String leaderboardId, int timeSpan, ScoresLoadedListener listener) {
        // The four load methods do not check isLoggedIn, so connect must have created the client.
        // Each asks for pages of 25 scores; timeSpan is passed on unchanged, and they differ only
        // in public versus social collection and player-centered versus top scores.
        mGamesClient.loadPlayerCenteredScores(listener, leaderboardId, timeSpan, LeaderboardVariant.COLLECTION_PUBLIC, 25);
    }
    
    public void loadSocialPlayerCenteredScores(String leaderboardId, int timeSpan, ScoresLoadedListener listener) {
        mGamesClient.loadPlayerCenteredScores(listener, leaderboardId, timeSpan, LeaderboardVariant.COLLECTION_SOCIAL, 25);
    }
    
    public void loadPublicTopScores(String leaderboardId, int timeSpan, ScoresLoadedListener listener) {
        mGamesClient.loadTopScores(listener, leaderboardId, timeSpan, LeaderboardVariant.COLLECTION_PUBLIC, 25);
    }
    
    public void loadSocialTopScores(String leaderboardId, int timeSpan, ScoresLoadedListener listener) {
        mGamesClient.loadTopScores(listener, leaderboardId, timeSpan, LeaderboardVariant.COLLECTION_SOCIAL, 25);
    }
    
}
