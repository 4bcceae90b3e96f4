// Stand-in for GameCircle's cloud-save upload request, carrying the data.
package com.amazon.ags.api.whispersync;

public class SynchronizeBlobProgressRequest extends SynchronizeBlobRequest
{
    private byte[] data;

    public SynchronizeBlobProgressRequest(SynchronizeBlobCallback callback)
    {
        super(callback);
    }

    public byte[] getData() { return data; }

    public void setData(byte[] data) { this.data = data; }

    /** The stand-in keeps only the data. */
    public void setDescription(String description) { }
}
