// Stand-in for Google Play games' leaderboard collections.
package com.google.android.gms.games.leaderboard;

public class LeaderboardVariant
{
    public static final int COLLECTION_PUBLIC = 0;
    public static final int COLLECTION_SOCIAL = 1;
}
