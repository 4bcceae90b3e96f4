// Stand-in for the Google Play games client. Achievement calls succeed at once; submitted scores are
// kept per leaderboard for the process and loaded back best first. No popups or screens are shown.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.games.achievement.OnAchievementUpdatedListener;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;
import com.google.android.gms.games.leaderboard.OnScoreSubmittedListener;
import com.google.android.gms.games.leaderboard.SubmitScoreResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GamesClient extends GooglePlayServicesClient
{
    public static final String ACTION_VIEW_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";
    public static final String ACTION_VIEW_LEADERBOARDS = "com.google.android.gms.games.VIEW_LEADERBOARDS";
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";
    private static final int STATUS_OK = 0;
    private static final Map<String, List<Long>> sScores = new HashMap<>();

    public static class Builder
    {
        private final GamesClient client;

        public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener)
        {
            client = new GamesClient(context, callbacks, failedListener);
        }

        /** The stand-in shows no popups, so the view is not used. */
        public Builder setViewForPopups(View view) { return this; }

        public GamesClient create() { return client; }
    }

    private GamesClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener)
    {
        super(context, callbacks, failedListener);
    }

    public Player getCurrentPlayer()
    {
        return isConnected() ? new Player(accountName()) : null;
    }

    public Intent getAchievementsIntent() { return new Intent(ACTION_VIEW_ACHIEVEMENTS); }

    public Intent getAllLeaderboardsIntent() { return new Intent(ACTION_VIEW_LEADERBOARDS); }

    public Intent getLeaderboardIntent(String leaderboardId)
    {
        return getAllLeaderboardsIntent().putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }

    /**
     * Unlike Google Play games, the three achievement calls here record nothing and report success
     * at once.
     */
    public void unlockAchievementImmediate(OnAchievementUpdatedListener listener, String achievementId)
    {
        listener.onAchievementUpdated(STATUS_OK, achievementId);
    }

    public void revealAchievementImmediate(OnAchievementUpdatedListener listener, String achievementId)
    {
        listener.onAchievementUpdated(STATUS_OK, achievementId);
    }

    public void incrementAchievementImmediate(OnAchievementUpdatedListener listener, String achievementId, int numSteps)
    {
        listener.onAchievementUpdated(STATUS_OK, achievementId);
    }

    public void submitScoreImmediate(OnScoreSubmittedListener listener, String leaderboardId, long score)
    {
        synchronized (sScores) {
            // Scores live only in this static map for the life of the process, shared by every
            // client and not kept per player.
            sScores.computeIfAbsent(leaderboardId, id -> new ArrayList<>()).add(score);
        }
        listener.onScoreSubmitted(STATUS_OK, new SubmitScoreResult(leaderboardId, score));
    }

    /**
     * Unlike the real call, this returns the top scores, not the scores around the player.
     */
    public void loadPlayerCenteredScores(OnLeaderboardScoresLoadedListener listener, String leaderboardId,
                                         int timeSpan, int leaderboardCollection, int maxResults)
    {
        loadTopScores(listener, leaderboardId, timeSpan, leaderboardCollection, maxResults);
    }

    /**
     * timeSpan and leaderboardCollection are ignored; all of a leaderboard's scores are ranked,
     * highest first.
     */
    public void loadTopScores(OnLeaderboardScoresLoadedListener listener, String leaderboardId,
                              int timeSpan, int leaderboardCollection, int maxResults)
    {
        List<Long> best;
        synchronized (sScores) {
            best = new ArrayList<>(sScores.getOrDefault(leaderboardId, Collections.emptyList()));
        }
        best.sort(Collections.reverseOrder());
        List<LeaderboardScore> scores = new ArrayList<>();
        for (Long score : best.subList(0, Math.min(maxResults, best.size()))) {
            scores.add(new LeaderboardScore(score));
        }
        listener.onLeaderboardScoresLoaded(STATUS_OK, new LeaderboardBuffer(leaderboardId), new LeaderboardScoreBuffer(scores));
    }
}
