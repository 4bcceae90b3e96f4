// Stand-in for the GameCircle client. A device account of type com.amazon signs the player in, and
// its name is the player's alias; without one the service is not ready. The service is not rebuilt.
package com.amazon.ags.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;

import com.amazon.ags.api.achievements.AchievementsClient;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.api.profiles.ProfilesClient;
import com.amazon.ags.api.whispersync.WhisperSyncClient;

import java.util.EnumSet;

public class AmazonGamesClient
{
    private static AmazonGamesClient sInstance;

    private final boolean ready;
    private final ProfilesClient profilesClient;
    private final AchievementsClient achievementsClient = new AchievementsClient();
    private final LeaderboardsClient leaderboardsClient = new LeaderboardsClient();
    private final WhisperSyncClient whisperSyncClient = new WhisperSyncClient();

    private AmazonGamesClient(String alias)
    {
        ready = alias != null;
        profilesClient = new ProfilesClient(alias);
    }

    public static void initialize(Application application, AmazonGamesCallback callback,
                                  EnumSet<AmazonGamesFeature> features)
    {
        Account[] accounts = AccountManager.get(application).getAccountsByType("com.amazon");
        sInstance = new AmazonGamesClient(accounts.length > 0 ? accounts[0].name : null);
        // The callback runs before initialize returns, whereas the real GameCircle client answers
        // later, after binding to its service.
        if (sInstance.ready) {
            callback.onServiceReady();
        } else {
            callback.onServiceNotReady(AmazonGamesStatus.NOT_AUTHENTICATED);
        }
    }

    public static AmazonGamesClient getInstance() { return sInstance; }

    public boolean isReady() { return ready; }

    public ProfilesClient getProfilesClient() { return profilesClient; }

    public AchievementsClient getAchievementsClient() { return achievementsClient; }

    public LeaderboardsClient getLeaderboardsClient() { return leaderboardsClient; }

    public WhisperSyncClient getWhisperSyncClient() { return whisperSyncClient; }
}
