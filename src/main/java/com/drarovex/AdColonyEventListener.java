package com.drarovex;

import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;

/**
 * The listener will pass through native calls to the implementations
 * on the native side of the bridge.
 */
public class AdColonyEventListener implements AdColonyAdListener,
        AdColonyV4VCListener{ 
    
    /**
     * Called when AdColony event occurs.  User should never call this method manually.
     * This is called by AdColony's internal implementation. 
     */
    public native void onAdColonyAdAttemptFinished( AdColonyAd ad );    
    
    /**
     * Called when AdColony event occurs.  User should never call this method manually.
     * This is called by AdColony's internal implementation. 
     */
    public native void onAdColonyAdStarted( AdColonyAd ad );

    /**
     * Called when AdColonyV4VCReward takes place.  User should never call this method manually.
     * This is called by AdColony's internal implementation.
     */
    public native void onAdColonyV4VCReward(AdColonyV4VCReward reward);
}
