/*
 * Abstract delegate for settings-saving notifications; invoke receives the sender and a
 * CancelEventArgs rather than an argument type specific to settings.
 */
package com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.Configuration;

import com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.ComponentModel.CancelEventArgs;
import com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.MulticastDelegate;

public abstract class SettingsSavingEventHandler extends MulticastDelegate {
    public abstract void invoke(Object sender, CancelEventArgs e);
}
