// Stand-in for GameCircle's ways of resolving a cloud-save conflict.
package com.amazon.ags.constants.whispersync;

public enum ConflictStrategy
{
    AUTO_RESOLVE_TO_CLOUD, AUTO_RESOLVE_TO_IGNORE
}
