/*
 * Abstract delegate for settings-loaded notifications, whose subclasses implement invoke to
 * receive the sender and SettingsLoadedEventArgs.
 */
package com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.Configuration;

import com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.MulticastDelegate;

public abstract class SettingsLoadedEventHandler extends MulticastDelegate {
    public abstract void invoke(Object sender, SettingsLoadedEventArgs e);
}
