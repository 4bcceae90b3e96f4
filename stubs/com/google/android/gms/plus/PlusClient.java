// Stand-in for the Google+ client: it connects like every Google Play services client here, and the
// signed-in account's name is its account name. Scopes and app activities are not used.
package com.google.android.gms.plus;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesClient;

public class PlusClient extends GooglePlayServicesClient
{
    public static class Builder
    {
        private final PlusClient client;

        public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener)
        {
            client = new PlusClient(context, callbacks, failedListener);
        }

        public Builder setScopes(String... scopes) { return this; }

        public Builder setVisibleActivities(String... activityTypes) { return this; }

        public PlusClient build() { return client; }
    }

    private PlusClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener)
    {
        super(context, callbacks, failedListener);
    }

    public String getAccountName()
    {
        return accountName();
    }
}
