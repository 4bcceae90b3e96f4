/*
 * Passes downloaded Parse file bytes and any ParseException straight to native code.
 */
package com.evteza;

import com.parse.GetDataCallback;
import com.parse.ParseException;

public class EvteZaGetDataCallback implements GetDataCallback {
    public native void done (byte[] data, ParseException e);
}
