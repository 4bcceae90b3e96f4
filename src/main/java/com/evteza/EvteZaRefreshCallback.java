/*
 * Passes a refreshed ParseObject and any ParseException straight to native code.
 */
package com.evteza;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.RefreshCallback;

public class EvteZaRefreshCallback implements RefreshCallback {
    public native void done (ParseObject object, ParseException e);
}
