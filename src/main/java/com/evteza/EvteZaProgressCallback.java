/*
 * Passes Parse progress updates, as a percentage, straight to native code.
 */
package com.evteza;

import com.parse.ProgressCallback;

public class EvteZaProgressCallback implements ProgressCallback {
    public native void done(Integer percentDone);
}
