// Stand-in for GameCircle's answer to a submitted score; the bridge reads nothing from it.
package com.amazon.ags.api.leaderboards;

public class SubmitScoreResponse
{
}
