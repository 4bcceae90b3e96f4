// Stand-in for the AdColony SDK's ad, as its listeners receive it. The ad SDK itself is not rebuilt.
package com.jirbo.adcolony;

public class AdColonyAd
{
}
