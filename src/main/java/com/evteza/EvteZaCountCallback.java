/*
 * Passes a Parse count result and any ParseException straight to native code.
 */
package com.evteza;

import com.parse.CountCallback;
import com.parse.ParseException;

public class EvteZaCountCallback implements CountCallback {
    public native void done (int count, ParseException pe);
}
