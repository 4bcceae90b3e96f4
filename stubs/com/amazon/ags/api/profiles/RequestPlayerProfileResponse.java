// Stand-in for GameCircle's answer to a profile request: an error when no player is signed in.
package com.amazon.ags.api.profiles;

public class RequestPlayerProfileResponse
{
    private final Player player;

    public RequestPlayerProfileResponse(Player player)
    {
        this.player = player;
    }

    public boolean isError() { return player == null; }

    public Player getPlayer() { return player; }
}
