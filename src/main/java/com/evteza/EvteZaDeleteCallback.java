/*
 * Passes a Parse delete result, as a ParseException or null, to native code.
 */
package com.evteza;

import com.parse.DeleteCallback;
import com.parse.ParseException;

public class EvteZaDeleteCallback implements DeleteCallback {
    public native void done (ParseException ex);
}
