/*
 * Holds one Settings instance, created with the holder and never reassigned.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.common.Settings;

public class SettingsHolder2 {
    private final Settings settings = new Settings();
}
