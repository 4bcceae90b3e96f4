// Stand-in for the leaderboard that loaded scores belong to.
package com.google.android.gms.games.leaderboard;

public class LeaderboardBuffer
{
    private final String leaderboardId;

    public LeaderboardBuffer(String leaderboardId)
    {
        this.leaderboardId = leaderboardId;
    }

    public String getLeaderboardId() { return leaderboardId; }
}
