package com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.Configuration;

/**
 * Provides data for the SettingChanging event.
 */
public class SettingChangingEventArgs {
}
