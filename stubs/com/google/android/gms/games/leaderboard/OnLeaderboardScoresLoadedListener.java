// Stand-in for Google Play games' score loading listener interface.
package com.google.android.gms.games.leaderboard;

public interface OnLeaderboardScoresLoadedListener
{
    void onLeaderboardScoresLoaded(int statusCode, LeaderboardBuffer leaderboard, LeaderboardScoreBuffer scores);
}
