/*
 * Bridges native code to the Amazon Games client. Features are gathered with addFeature, then
 * showLogin initializes the client on the UI thread with that feature set. The ready callback
 * requests the player profile, sets up Whispersync objects if that feature was enabled, and then
 * tells native code that login succeeded. Later calls for achievements, leaderboards and sync go
 * to the client singleton, and results flow back through static native methods that each receive
 * the int handle stored at construction. The player alias is cached in localPlayer and
 * re-requested at most once a minute.
 */
package com.drarovex.gamecircle;

import android.util.Log;

import com.amazon.ags.api.AGResponseCallback;
import com.amazon.ags.api.AmazonGamesCallback;
import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesFeature;
import com.amazon.ags.api.AmazonGamesStatus;
import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.achievements.Achievement;
import com.amazon.ags.api.achievements.GetAchievementsResponse;
import com.amazon.ags.api.achievements.UpdateProgressResponse;
import com.amazon.ags.api.leaderboards.SubmitScoreResponse;
import com.amazon.ags.api.profiles.Player;
import com.amazon.ags.api.profiles.RequestPlayerProfileResponse;
import com.amazon.ags.api.whispersync.SynchronizeBlobCallback;
import com.amazon.ags.api.whispersync.SynchronizeBlobProgressRequest;
import com.amazon.ags.api.whispersync.SynchronizeBlobRequest;
import com.amazon.ags.api.whispersync.WhisperSyncClient;
import com.amazon.ags.constants.whispersync.ConflictStrategy;
import com.drarovex.activity.VerdeActivity;
import com.drarovex.app.VerdeApplication;

import java.util.EnumSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameCircleManager
{
    public static String LOG = "GameCircleManager";
    public static String FEATURE_ACHIEVEMENTS = "achievements";
    public static String FEATURE_WHISPERSYNC = "whispersync";
    public static String FEATURE_LEADERBOARDS = "leaderboards";

    /**
     * Filled by addFeature and handed to AmazonGamesClient.initialize in showLogin; onServiceReady
     * also checks it to decide whether to create the Whispersync client and callback.
     */
    EnumSet<AmazonGamesFeature> gameFeaturesEnabled = EnumSet.noneOf(AmazonGamesFeature.class);

    /**
     * Last profile received; stays null until the first successful profile response, and once set
     * it makes addFeature ignore further features.
     */
    private Player localPlayer;
    /**
     * Time of the last profile request in milliseconds; starting at 0 makes the first
     * updateUserInfo call always send a request.
     */
    private long lastRequestForPlayerInfoTimestamp = 0;
    /**
     * Minimum gap of 60 000 ms between two profile requests.
     */
    private static long PLAYER_UPDATE_INTERVAL_MILLIS = 60*1000;

    /**
     * Set only in onServiceReady when Whispersync is enabled; while null, getSync and sendSync do
     * nothing. blobCallback is shared by both kinds of sync request.
     */
    private WhisperSyncClient whisperSync;
    private SynchronizeBlobCallback blobCallback;
    
    /**
     * Opaque handle passed unchanged as the first argument of every native callback made by this
     * class.
     */
    private int mObject;
    public GameCircleManager(int object)
    {
        this.mObject = object;
    }

    public void addFeature(String featureName)
    {
        // Features are accepted only before any profile has arrived. Names match
        // case-insensitively, so "Leaderboards" adds AmazonGamesFeature.Leaderboards; an unknown
        // name is silently ignored, and a repeated name changes nothing because the EnumSet holds
        // each value once.
        if(localPlayer == null) {
            Log.d(LOG, "addFeature " + featureName);
            if (featureName.equalsIgnoreCase(FEATURE_ACHIEVEMENTS)) {
                gameFeaturesEnabled.add(AmazonGamesFeature.Achievements);
            }
            else if (featureName.equalsIgnoreCase(FEATURE_LEADERBOARDS)) {
                gameFeaturesEnabled.add(AmazonGamesFeature.Leaderboards);
            }
            else if (featureName.equalsIgnoreCase(FEATURE_WHISPERSYNC)) {
                gameFeaturesEnabled.add(AmazonGamesFeature.Whispersync);
            }
        }
    }

    private void updateUserInfo()
    {
        // Throttles requests: with the last request at t = 10 000 ms, a call at 40 000 ms does
        // nothing (gap 30 000), while one at 70 000 ms sends a new request.
        if (System.currentTimeMillis() - lastRequestForPlayerInfoTimestamp >= PLAYER_UPDATE_INTERVAL_MILLIS) {
            // Stamped when the request is sent, not when it completes, so a pending or failed
            // request still blocks the next one for a full interval.
            lastRequestForPlayerInfoTimestamp = System.currentTimeMillis();
            AmazonGamesClient.getInstance().getProfilesClient().getLocalPlayerProfile().setCallback(new AGResponseCallback<RequestPlayerProfileResponse>() {
                @Override
                public void onComplete(RequestPlayerProfileResponse result) {
                    if (result.isError() || result.getPlayer() == null) {
                        Log.d(LOG, "Error while logging into GameCircle");
                    } else {
                        // Native code hears only about a new or changed alias, for example the
                        // first profile after login. A response with the same alias neither calls
                        // back nor replaces localPlayer, and the callback fires before localPlayer
                        // is updated.
                        if (localPlayer == null || localPlayer.getAlias() == null || !localPlayer.getAlias().equals(result.getPlayer().getAlias())) {
                            nativeUserInfoUpdatedCallback(mObject, result.getPlayer().getAlias());
                            localPlayer = result.getPlayer();
                        }
                    }
                }
            });
        }
    }

    public void showLogin()
    {
        // When nothing was added, achievements and leaderboards are enabled by default.
        // Whispersync is never a default, so sync stays off unless it was added explicitly.
        if(gameFeaturesEnabled.isEmpty()){
            Log.i(LOG, "You must enable features before logging into Game Circle");
            Log.i(LOG, "Import <GameCircle/GameCircleManager.h> and use the following API to add features: [[GameCircleManager sharedInstance] addFeature:<feature>]");
            Log.i(LOG, "available features are: GameCircleFeatureAchievements, GameCircleFeatureLeaderboards, and GameCircleFeatureWhispersync");
            Log.i(LOG, "Using default features: achievements and leaderboards");
            this.addFeature(FEATURE_ACHIEVEMENTS);
            this.addFeature(FEATURE_LEADERBOARDS);
        }

        // Initialization is posted to the UI thread, so showLogin returns at once. Success arrives
        // later through nativeLoggedInCallback; a failure is only logged and never reported to
        // native code.
        VerdeActivity.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    AmazonGamesClient.initialize(VerdeApplication.getApplication(), new AmazonGamesCallback(){
                            @Override
                            public void onServiceNotReady(AmazonGamesStatus status)
                            {
                                // Statuses other than the four listed fall through without any log
                                // line.
                                switch (status) {
                                    case CANNOT_BIND:
                                        Log.d(LOG, "Could not use GameCircle");
                                        break;
                                    case CANNOT_AUTHORIZE:
                                        Log.d(LOG, "Could not authorize with GameCircle");
                                        break;
                                    case NOT_AUTHORIZED:
                                        Log.d(LOG, "Device not registered with account");
                                        break;
                                    case NOT_AUTHENTICATED:
                                        Log.d(LOG, "GameCircle is not authenticated");
                                        break;
                                }
                            }
                            
                            @Override
                            public void onServiceReady()
                            {
                                // The profile request is asynchronous, so the alias can reach
                                // native code after nativeLoggedInCallback has already fired.
                                updateUserInfo();
                                Log.d(LOG, "GameCircle services ready");
                                if (gameFeaturesEnabled.contains(AmazonGamesFeature.Whispersync)) {
                                    whisperSync = AmazonGamesClient.getInstance().getWhisperSyncClient();
                                    blobCallback = new SynchronizeBlobCallback() {
                                        @Override
                                        public void onAlreadySynchronized() {
                                            Log.d(LOG, "onAlreadySynchronized");
                                        }

                                        @Override
                                        public void onConflictDeferral() {
                                            Log.d(LOG, "onConflictDeferral");
                                        }

                                        @Override
                                        public void onGameUploadSuccess() {
                                            Log.d(LOG, "onGameUploadSuccess");
                                        }

                                        @Override
                                        public void onSynchronizeFailure(ErrorCode status) {
                                            Log.d(LOG, "onSynchronizeFailure " + status);
                                        }

                                        @Override
                                        public boolean onNewGameData(byte[] data) {
                                            Log.d(LOG, "onNewGameData");
                                            // The native callback's boolean is returned to the
                                            // sync client as the result of onNewGameData.
                                            return nativeOnNewGameDataCallback(mObject, data);
                                        }
                                    };
                                }
                                // Runs after whisperSync has been assigned, so native code
                                // reacting to login can already call getSync or sendSync.
                                nativeLoggedInCallback(mObject);
                            }
                        }, gameFeaturesEnabled);
                }
            });
    }
    
    public boolean isLoggedIn()
    {
        // Treats a null client singleton as logged out rather than dereferencing it.
        return AmazonGamesClient.getInstance() != null ? AmazonGamesClient.getInstance().isReady() : false;
    }
    
    public String getUserName()
    {
        // Returns the cached alias, which may be stale; the refresh is asynchronous and reports a
        // changed alias through nativeUserInfoUpdatedCallback, not through this return value.
        // Before the first profile arrives the result is "".
        updateUserInfo();
        return (localPlayer != null) ? localPlayer.getAlias() : "";
    }
    
    public String getUserAlias()
    {
        return getUserName();
    }
    
    public void showAchievements()
    {
        AmazonGamesClient.getInstance().getAchievementsClient().showAchievementsOverlay();
    }
    
    public void getAllAchievements()
    {
        // When not logged in, no request is made and native code gets no callback.
        if (isLoggedIn()) {
            AmazonGamesClient.getInstance().getAchievementsClient().getAchievements().setCallback(new AGResponseCallback<GetAchievementsResponse>() {
                    @Override
                    public void onComplete(GetAchievementsResponse result)
                    {
                        Map<String, Achievement> achievementsMap = result.getAchievementsMap();
                        if (achievementsMap == null) {
                            // A null map is reported as an empty string, not as an empty JSON
                            // array.
                            nativeUserUserAchivementsReceivedCallback(mObject, "");
                        } else {
                            // Builds an array such as [{"achievementID":"a1","progress":...}] with
                            // one object per map entry. An entry whose put throws JSONException is
                            // left out, and the others are still sent.
                            JSONArray achievements = new JSONArray();
                            for (Map.Entry<String, Achievement> entry: achievementsMap.entrySet()) {
                                try {
                                    JSONObject achieve = new JSONObject();
                                    achieve.put("achievementID", entry.getKey());
                                    achieve.put("progress", entry.getValue().getProgress());
                                    achievements.put(achieve);
                                    
                                } catch (JSONException e) {
                                }
                            }
                            String values = achievements.toString();
                            if (values != null) {
                                nativeUserUserAchivementsReceivedCallback(mObject, values);
                            }
                        }
                    }
                });
        }
    }
    
    public void awardAchievement(String achievementID, int percentComplete)
    {
        // percentComplete is passed on as the achievement's progress value.
        AmazonGamesClient.getInstance().getAchievementsClient().updateProgress(achievementID, percentComplete).setCallback(new AGResponseCallback<UpdateProgressResponse>(){
                public void onComplete(UpdateProgressResponse result)
                {
                }
            });
    }

    public void submitScore(String leaderboardID, int score)
    {
        AmazonGamesClient.getInstance().getLeaderboardsClient().submitScore(leaderboardID, score).setCallback(new AGResponseCallback<SubmitScoreResponse>() {
                @Override
                public void onComplete(SubmitScoreResponse result)
                {
                }
            });
    }

    public void showLeaderboards()
    {
        AmazonGamesClient.getInstance().getLeaderboardsClient().showLeaderboardsOverlay();
    }

    public void getSync(boolean cloudWins)
    {
        if (whisperSync != null) {
            // Results go to the shared blobCallback, and incoming cloud data reaches native code
            // through onNewGameData.
            SynchronizeBlobRequest request = new SynchronizeBlobRequest(blobCallback);
            if (cloudWins) {
                // With cloudWins false, no strategy is set and the request keeps the library's
                // default conflict handling.
                request.setConflictStrategy(ConflictStrategy.AUTO_RESOLVE_TO_CLOUD);
            }
            whisperSync.synchronize(request);
        }
    }

    public void sendSync(byte[] data, String description, boolean localWins)
    {
        if (whisperSync != null) {

            SynchronizeBlobProgressRequest request = new SynchronizeBlobProgressRequest(blobCallback);
            if (localWins) {
                // With localWins false, no strategy is set and the library default applies.
                request.setConflictStrategy(ConflictStrategy.AUTO_RESOLVE_TO_IGNORE);
            }
            request.setData(data);
            request.setDescription(description);
            whisperSync.synchronizeProgress(request);
        }
    }
    
    /**
     * Static natives, so the int handle is the only thing that tells the native side which object
     * a callback belongs to.
     */
    public static native void nativeUserInfoUpdatedCallback(int object, String alias);
    
    public static native boolean nativeLoggedInCallback(int object);
    
    public static native void nativeUserUserAchivementsReceivedCallback(int object, String achievements);

    public static native boolean nativeOnNewGameDataCallback(int object, byte[] data);
    
}
