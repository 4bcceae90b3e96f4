// Stand-in for the AdColony SDK's video-for-virtual-currency reward, carrying what was earned.
package com.jirbo.adcolony;

public class AdColonyV4VCReward
{
    private final String name;
    private final int amount;

    public AdColonyV4VCReward(String name, int amount)
    {
        this.name = name;
        this.amount = amount;
    }

    public String name() { return name; }

    public int amount() { return amount; }
}
