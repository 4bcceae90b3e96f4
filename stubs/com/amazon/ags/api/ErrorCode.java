// Stand-in for GameCircle's error codes; the stand-in's synchronization never fails, so none is given.
package com.amazon.ags.api;

public enum ErrorCode
{
}
