// Stand-in for a GameCircle player profile.
package com.amazon.ags.api.profiles;

public class Player
{
    private final String alias;

    public Player(String alias)
    {
        this.alias = alias;
    }

    public String getAlias() { return alias; }
}
