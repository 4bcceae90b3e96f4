// Stand-in for GameCircle's cloud-save download request.
package com.amazon.ags.api.whispersync;

import com.amazon.ags.constants.whispersync.ConflictStrategy;

public class SynchronizeBlobRequest
{
    private final SynchronizeBlobCallback callback;

    public SynchronizeBlobRequest(SynchronizeBlobCallback callback)
    {
        this.callback = callback;
    }

    public SynchronizeBlobCallback getCallback() { return callback; }

    /** The stand-in keeps one copy, so there is no conflict to resolve. */
    public void setConflictStrategy(ConflictStrategy conflictStrategy) { }
}
