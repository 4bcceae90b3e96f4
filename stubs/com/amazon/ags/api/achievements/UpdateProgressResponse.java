// Stand-in for GameCircle's answer to an achievement update; the bridge reads nothing from it.
package com.amazon.ags.api.achievements;

public class UpdateProgressResponse
{
}
