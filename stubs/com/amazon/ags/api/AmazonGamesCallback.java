// Stand-in for GameCircle's initialization callback interface.
package com.amazon.ags.api;

public interface AmazonGamesCallback
{
    void onServiceNotReady(AmazonGamesStatus status);
    void onServiceReady();
}
