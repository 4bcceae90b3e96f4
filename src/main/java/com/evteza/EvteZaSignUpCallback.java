/*
 * Passes a Parse sign-up result, as a ParseException or null, to native code.
 */
package com.evteza;

import com.parse.ParseException;
import com.parse.SignUpCallback;

public class EvteZaSignUpCallback implements SignUpCallback {
    public native void done(ParseException e);
}
