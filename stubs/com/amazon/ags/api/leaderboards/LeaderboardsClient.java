// Stand-in for GameCircle's leaderboards client: scores have no reader here, so both calls only log.
package com.amazon.ags.api.leaderboards;

import android.util.Log;

import com.amazon.ags.api.AGResponseHandle;

public class LeaderboardsClient
{
    public AGResponseHandle<SubmitScoreResponse> submitScore(String leaderboardId, long score)
    {
        Log.i("GameCircle", "submitScore " + leaderboardId + " " + score);
        return new AGResponseHandle<>(new SubmitScoreResponse());
    }

    public void showLeaderboardsOverlay()
    {
        Log.i("GameCircle", "showLeaderboardsOverlay");
    }
}
