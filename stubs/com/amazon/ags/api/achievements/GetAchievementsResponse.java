// Stand-in for GameCircle's answer to an achievements request: each achievement by its id.
package com.amazon.ags.api.achievements;

import java.util.Map;

public class GetAchievementsResponse
{
    private final Map<String, Achievement> achievementsMap;

    public GetAchievementsResponse(Map<String, Achievement> achievementsMap)
    {
        this.achievementsMap = achievementsMap;
    }

    public Map<String, Achievement> getAchievementsMap() { return achievementsMap; }
}
