/*
 * Passes a Parse save result, as a ParseException or null, to native code.
 */
package com.evteza;

import com.parse.ParseException;
import com.parse.SaveCallback;

public class EvteZaSaveCallback implements SaveCallback {
    public native void done(ParseException pe);
}
