/*
 * Passes a single fetched ParseObject and any ParseException straight to native code.
 */
package com.evteza;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

public class EvteZaGetCallback<T extends ParseObject> implements GetCallback<T> {
    public native void done (ParseObject object, ParseException e);
}
