// Stand-in for a Google Play services client. A device account of type com.google connects it, and its
// name is the signed-in player; without one the connection fails with SIGN_IN_REQUIRED and a resolution
// that asks for an account. Google Play services themselves are not rebuilt.
package com.google.android.gms.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

public abstract class GooglePlayServicesClient
{
    public interface ConnectionCallbacks
    {
        void onConnected(Bundle connectionHint);
        void onDisconnected();
    }

    public interface OnConnectionFailedListener
    {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Context context;
    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    private String accountName;

    protected GooglePlayServicesClient(Context context, ConnectionCallbacks callbacks,
                                       OnConnectionFailedListener failedListener)
    {
        this.context = context;
        this.callbacks = callbacks;
        this.failedListener = failedListener;
    }

    /**
     * Calls back at once on the caller's thread; the library connects in the background.
     */
    public void connect()
    {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        if (accounts.length == 0) {
            failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
                    AccountManager.newChooseAccountIntent(null, null, new String[] {"com.google"}, null, null, null, null)));
            return;
        }
        accountName = accounts[0].name;
        callbacks.onConnected(null);
    }

    public void reconnect()
    {
        disconnect();
        connect();
    }

    public void disconnect()
    {
        accountName = null;
    }

    public boolean isConnected()
    {
        return accountName != null;
    }

    protected String accountName()
    {
        return accountName;
    }
}
