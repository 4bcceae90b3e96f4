// Stand-in for GameCircle's response callback interface.
package com.amazon.ags.api;

public interface AGResponseCallback<T>
{
    void onComplete(T result);
}
