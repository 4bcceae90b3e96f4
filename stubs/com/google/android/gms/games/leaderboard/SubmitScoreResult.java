// Stand-in for the result of a submitted score: the leaderboard and the score it took.
package com.google.android.gms.games.leaderboard;

public class SubmitScoreResult
{
    private final String leaderboardId;
    private final long rawScore;

    public SubmitScoreResult(String leaderboardId, long rawScore)
    {
        this.leaderboardId = leaderboardId;
        this.rawScore = rawScore;
    }

    public String getLeaderboardId() { return leaderboardId; }

    public long getRawScore() { return rawScore; }
}
