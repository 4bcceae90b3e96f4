// Stand-in for GameCircle's cloud save: it keeps the last uploaded blob in memory.
package com.amazon.ags.api.whispersync;

public class WhisperSyncClient
{
    private byte[] blob;

    /**
     * Callbacks run at once here, not later as in the library.
     */
    public void synchronizeProgress(SynchronizeBlobProgressRequest request)
    {
        blob = request.getData();
        request.getCallback().onGameUploadSuccess();
    }

    public void synchronize(SynchronizeBlobRequest request)
    {
        if (blob == null) {
            request.getCallback().onAlreadySynchronized();
        } else {
            request.getCallback().onNewGameData(blob);
        }
    }
}
