// Stand-in for the Google+ client: it connects like every Google Play services client here, and the
// signed-in account's name is its account name. Scopes and app activities are not used.
package com.google.android.gms.plus;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesClient;

public class PlusClient extends GooglePlayServicesClient
{
    public static class Builder
    {
        private final Context context;
        private final ConnectionCallbacks callbacks;
        private final OnConnectionFailedListener failedListener;

        public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener)
        {
            this.context = context;
            this.callbacks = callbacks;
            this.failedListener = failedListener;
        }

        public Builder setScopes(String... scopes) { return this; }

        public Builder setVisibleActivities(String... activityTypes) { return this; }

        public PlusClient build() { return new PlusClient(context, callbacks, failedListener); }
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
