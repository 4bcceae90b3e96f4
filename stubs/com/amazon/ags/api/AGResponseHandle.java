// Stand-in for GameCircle's pending response: the answer is already there, so a callback gets it at once.
package com.amazon.ags.api;

public class AGResponseHandle<T>
{
    private final T response;

    public AGResponseHandle(T response)
    {
        this.response = response;
    }

    public void setCallback(AGResponseCallback<T> callback)
    {
        callback.onComplete(response);
    }
}
