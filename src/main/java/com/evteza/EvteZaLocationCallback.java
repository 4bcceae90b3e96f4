/*
 * Passes a fetched ParseGeoPoint location and any ParseException straight to native code.
 */
package com.evteza;

import com.parse.LocationCallback;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;

public class EvteZaLocationCallback implements LocationCallback {
    public native void done ( ParseGeoPoint geoPoint, ParseException e);
}
