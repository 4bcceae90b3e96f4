// Stand-in for a GameCircle achievement, carrying its progress in percent.
package com.amazon.ags.api.achievements;

public class Achievement
{
    private final float progress;

    public Achievement(float progress)
    {
        this.progress = progress;
    }

    public float getProgress() { return progress; }
}
