// Stand-in for GameCircle's profiles client: the signed-in account is the local player.
package com.amazon.ags.api.profiles;

import com.amazon.ags.api.AGResponseHandle;

public class ProfilesClient
{
    private final String alias;

    public ProfilesClient(String alias)
    {
        this.alias = alias;
    }

    public AGResponseHandle<RequestPlayerProfileResponse> getLocalPlayerProfile()
    {
        return new AGResponseHandle<>(new RequestPlayerProfileResponse(alias != null ? new Player(alias) : null));
    }
}
