// Stand-in for loaded leaderboard scores, best first.
package com.google.android.gms.games.leaderboard;

import java.util.List;

public class LeaderboardScoreBuffer
{
    private final List<LeaderboardScore> scores;

    public LeaderboardScoreBuffer(List<LeaderboardScore> scores)
    {
        this.scores = scores;
    }

    public int getCount() { return scores.size(); }

    public LeaderboardScore get(int index) { return scores.get(index); }
}
