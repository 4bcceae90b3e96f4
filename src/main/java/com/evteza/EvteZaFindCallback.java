/*
 * Passes a Parse query's list of found objects and any ParseException to native code.
 */
package com.evteza;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

public class EvteZaFindCallback<T extends ParseObject> implements FindCallback<T> {
    public native void done (List objects, ParseException e);
}
