/*
 * Connects to Google+ through PlusClient on behalf of native code and builds Google+ share
 * intents. connect creates a new client on the UI thread and registers this object for both
 * connection callbacks. The client then reports the account name or the error code back through
 * native methods. The share setters add to one lazily created PlusShare builder, and open launches
 * that builder's intent and then clears it. reconnect and the account lookup in onConnected both
 * need mPlusClient, so connect must run first.
 */
package com.drarovex.gms.plus;

import android.app.Activity;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusShare;

public class Client implements GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener {
    private static final String TAG = "PlusClient";
    private PlusClient mPlusClient;
    private PlusClient.Builder mBuilder;
    private Activity mActivity;
    private PlusShare.Builder mShareBuilder;

    public Client(Activity activity) {
        mActivity = activity;
    }

    /**
     * Passed to startResolutionForResult, so the resolution result comes back to the activity
     * under this request code.
     */
    public static final int REQUEST_HANDLE_ERROR = 1340;
    public static final int REQUEST_ACHIEVEMENTS = 1341;
    public static final int REQUEST_LEADERBOARDS = 1342;
    public static final int NOT_LOGGED_IN_ERROR = -2;

    /**
     * Implemented in native code; receives the account name from onConnected or the error code
     * from onConnectionFailed.
     */
    private native void connectionDidEstablish(String playerID);
    private native void connectionDidFail(int error);

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.d(TAG, "PlusClient services connection failed");
        final int errorCode = result.getErrorCode();
        // Native code hears of the failure in every case except when a resolution activity starts,
        // because that path returns early. If starting the resolution throws, control falls
        // through to connectionDidFail.
        if (result.hasResolution()) {
            try {
                Log.d(TAG, "Error has resolution");
                result.startResolutionForResult(mActivity, REQUEST_HANDLE_ERROR);
                return;
            } catch (IntentSender.SendIntentException e) {
                Log.d(TAG, "Unable to recover from a connection failure.");
            }
        } else {
            if (GooglePlayServicesUtil.isUserRecoverableError(errorCode)) {
                Log.d(TAG, "Error is user recoverable");
                // Shows the platform's error dialog with request code 0, and then still reports
                // the failure to native code.
                GooglePlayServicesUtil.getErrorDialog(errorCode, mActivity, 0).show();
            } else {
                Log.d(TAG, "Unable to recover from a connection failure");
            }
        }
        this.connectionDidFail(errorCode);
    }

    public void connect() {
        Log.d(TAG, "Attempting to connect");
        // Runs on the UI thread, so it can be called from any thread.
        mActivity.runOnUiThread(new Runnable()
        {
            public void run() {
                // Disconnects any earlier client before replacing it, so calling connect again
                // does not leave an older client connected.
                if (mPlusClient != null) {
                    mPlusClient.disconnect();
                }
                // This object serves as both the connection callback and the failure listener.
                mBuilder = new PlusClient.Builder(mActivity, Client.this, Client.this);
                mBuilder.setScopes("https://www.googleapis.com/auth/plus.login");
                mBuilder.setVisibleActivities("http://schemas.google.com/AddActivity");
                mPlusClient = mBuilder.build();
                mPlusClient.connect();
            }
        });
    }

    public void reconnect() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Reuses the client and settings from connect; throws if connect never ran,
                // because mPlusClient is still null.
                mPlusClient.connect();
            }
        });
    }


    public boolean isConnected() {
        // Returns false before connect has created a client.
        if (mPlusClient != null) {
            return mPlusClient.isConnected();
        }
        return false;
    }

    @Override
    public native void onDisconnected();

    @Override
    public void onConnected(Bundle connectionHint) {
        // The account name is passed as the player ID.
        this.connectionDidEstablish(mPlusClient.getAccountName());
    }

    public void setURLToShare(Uri uri) {
        // Creates the builder on first use with type text/plain, bound to mPlusClient as it is at
        // that moment. Later setters keep adding to the same builder until open clears it.
        if (mShareBuilder == null) {
            mShareBuilder = new PlusShare.Builder(mActivity, mPlusClient).setType("text/plain");
        }
        mShareBuilder = mShareBuilder.setContentUrl(uri);
    }

    public void setPrefillText(String text) {
        if (mShareBuilder == null) {
            mShareBuilder = new PlusShare.Builder(mActivity, mPlusClient).setType("text/plain");
        }
        mShareBuilder = mShareBuilder.setText(text);
    }

    public void setContentDeepLinkId(String deepLinkId) {
        if (mShareBuilder == null) {
            mShareBuilder = new PlusShare.Builder(mActivity, mPlusClient).setType("text/plain");
        }
        mShareBuilder = mShareBuilder.setContentDeepLinkId(deepLinkId);

    }
    public void setCallToActionButtonWithLabel(String label, Uri uri, String request) {
        if (mShareBuilder == null) {
            mShareBuilder = new PlusShare.Builder(mActivity, mPlusClient).setType("text/plain");
        }
        mShareBuilder = mShareBuilder.addCallToAction(label, uri, request);
    }

    public boolean open() {
        if (mShareBuilder == null) {
            mShareBuilder = new PlusShare.Builder(mActivity, mPlusClient).setType("text/plain");
        }
        // setPackage limits the intent to the Google+ app; request code 0.
        mActivity.startActivityForResult(mShareBuilder.getIntent().setPackage("com.google.android.apps.plus"), 0);
        // Clears the builder so the next share starts empty; open always returns true.
        mShareBuilder = null;
        return true;
    }
}
