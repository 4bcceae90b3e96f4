// Stand-in for GameCircle's cloud-save upload request, carrying the data and its description.
package com.amazon.ags.api.whispersync;

public class SynchronizeBlobProgressRequest extends SynchronizeBlobRequest
{
    private byte[] data;
    private String description;

    public SynchronizeBlobProgressRequest(SynchronizeBlobCallback callback)
    {
        super(callback);
    }

    public byte[] getData() { return data; }

    public void setData(byte[] data) { this.data = data; }

    public void setDescription(String description) { this.description = description; }
}
