// Stand-in for Google+ sharing: the builder makes an ACTION_SEND intent carrying what is shared.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class PlusShare
{
    public static final String EXTRA_CONTENT_URL = "com.google.android.apps.plus.CONTENT_URL";
    public static final String EXTRA_CONTENT_DEEP_LINK_ID = "com.google.android.apps.plus.CONTENT_DEEP_LINK_ID";
    public static final String EXTRA_CALL_TO_ACTION = "com.google.android.apps.plus.CALL_TO_ACTION";

    public static class Builder
    {
        private final Intent intent = new Intent(Intent.ACTION_SEND);

        /**
         * The stub ignores both arguments, so the intent is not aimed at any particular app.
         */
        public Builder(Activity activity, PlusClient plusClient)
        {
        }

        public Builder setType(String mimeType)
        {
            intent.setType(mimeType);
            return this;
        }

        public Builder setText(CharSequence text)
        {
            intent.putExtra(Intent.EXTRA_TEXT, text);
            return this;
        }

        public Builder setContentUrl(Uri uri)
        {
            intent.putExtra(EXTRA_CONTENT_URL, uri);
            return this;
        }

        public Builder setContentDeepLinkId(String deepLinkId)
        {
            intent.putExtra(EXTRA_CONTENT_DEEP_LINK_ID, deepLinkId);
            return this;
        }

        public Builder addCallToAction(String label, Uri uri, String deepLinkId)
        {
            Bundle callToAction = new Bundle();
            callToAction.putString("label", label);
            callToAction.putParcelable("url", uri);
            callToAction.putString("deepLinkId", deepLinkId);
            intent.putExtra(EXTRA_CALL_TO_ACTION, callToAction);
            return this;
        }

        public Intent getIntent()
        {
            return new Intent(intent);
        }
    }
}
