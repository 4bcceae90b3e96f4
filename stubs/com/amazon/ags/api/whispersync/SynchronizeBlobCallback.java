// Stand-in for GameCircle's cloud-save callback interface.
package com.amazon.ags.api.whispersync;

import com.amazon.ags.api.ErrorCode;

public interface SynchronizeBlobCallback
{
    void onAlreadySynchronized();
    void onConflictDeferral();
    void onGameUploadSuccess();
    void onSynchronizeFailure(ErrorCode status);
    boolean onNewGameData(byte[] data);
}
