/*
 * Holds a sender, a CancelEventArgs and a SettingsSavingEventHandler; beginInvoke calls the
 * handler inside the call, so any change the handler makes to the args object is visible to the
 * caller as soon as beginInvoke returns.
 */
package com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.Configuration;

import com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.ComponentModel.CancelEventArgs;
import com.belvovio.comparison.internal.bundled.platform.port.internal.ms.core.System.Remoting.DelegatingProxy;

class SettingsSavingEventHandler$1 extends DelegatingProxy {
    @Override
    public void beginInvoke() {
        this.handler.invoke(sender, args);
    }

    Object sender;
    CancelEventArgs args;
    SettingsSavingEventHandler handler;
}
