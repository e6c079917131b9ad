/*
 * Declares the callback type for setting-changing notifications: subclasses implement invoke to
 * receive the sender and its SettingChangingEventArgs.
 */
package com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.Configuration;

import com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.MulticastDelegate;

public abstract class SettingChangingEventHandler extends MulticastDelegate {
    public abstract void invoke(Object sender, SettingChangingEventArgs e);
}
