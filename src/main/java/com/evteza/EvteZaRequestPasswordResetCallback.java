/*
 * Passes a Parse password-reset request result, as a ParseException or null, to native code.
 */
package com.evteza;

import com.parse.ParseException;
import com.parse.RequestPasswordResetCallback;

public class EvteZaRequestPasswordResetCallback implements RequestPasswordResetCallback {
    public native void done(ParseException pe);
}
