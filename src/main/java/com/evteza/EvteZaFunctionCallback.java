/*
 * Passes a Parse cloud function result and any ParseException to native code.
 */
package com.evteza;

import com.parse.FunctionCallback;
import com.parse.ParseException;

public class EvteZaFunctionCallback<T> implements FunctionCallback<T> {
    public native void done ( Object object, ParseException e);
}
