package com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.Configuration;

import com.belvovio.comparison.internal.exceptions.EventArgs;

/**
 * Contains information about the SettingsLoaded event.
 */
public class SettingsLoadedEventArgs extends EventArgs {
}
