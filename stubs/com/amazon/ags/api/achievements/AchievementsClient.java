// Stand-in for GameCircle's achievements client: progress is kept in memory; the overlay only logs.
package com.amazon.ags.api.achievements;

import android.util.Log;

import com.amazon.ags.api.AGResponseHandle;

import java.util.LinkedHashMap;
import java.util.Map;

public class AchievementsClient
{
    private final Map<String, Achievement> achievements = new LinkedHashMap<>();

    public void showAchievementsOverlay()
    {
        Log.i("GameCircle", "showAchievementsOverlay");
    }

    public AGResponseHandle<UpdateProgressResponse> updateProgress(String achievementId, float percentComplete)
    {
        achievements.put(achievementId, new Achievement(percentComplete));
        return new AGResponseHandle<>(new UpdateProgressResponse());
    }

    public AGResponseHandle<GetAchievementsResponse> getAchievements()
    {
        // Lists only achievements updated here, whereas the real client returns all of the game's
        // achievements.
        return new AGResponseHandle<>(new GetAchievementsResponse(new LinkedHashMap<>(achievements)));
    }
}
