/*
 * Passes the logged-in ParseUser and any ParseException straight to native code.
 */
package com.evteza;

import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

public class EvteZaLogInCallback implements LogInCallback {
    public native void done ( ParseUser user, ParseException e );
}
