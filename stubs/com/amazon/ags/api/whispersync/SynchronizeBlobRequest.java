// Stand-in for GameCircle's cloud-save download request.
package com.amazon.ags.api.whispersync;

import com.amazon.ags.constants.whispersync.ConflictStrategy;

public class SynchronizeBlobRequest
{
    private final SynchronizeBlobCallback callback;
    private ConflictStrategy conflictStrategy;

    public SynchronizeBlobRequest(SynchronizeBlobCallback callback)
    {
        this.callback = callback;
    }

    public SynchronizeBlobCallback getCallback() { return callback; }

    public void setConflictStrategy(ConflictStrategy conflictStrategy) { this.conflictStrategy = conflictStrategy; }
}
