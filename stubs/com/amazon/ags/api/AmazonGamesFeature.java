// Stand-in for the GameCircle features a game asks for at initialization.
package com.amazon.ags.api;

public enum AmazonGamesFeature
{
    Achievements, Leaderboards, Whispersync
}
