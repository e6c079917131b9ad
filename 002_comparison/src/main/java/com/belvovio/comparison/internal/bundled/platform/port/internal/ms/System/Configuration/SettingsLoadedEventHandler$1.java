/*
 * Holds a sender, its SettingsLoadedEventArgs and a handler; beginInvoke passes the stored pair
 * straight to the handler's invoke before returning.
 */
package com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.Configuration;

import com.belvovio.comparison.internal.bundled.platform.port.internal.ms.core.System.Remoting.DelegatingProxy;

class SettingsLoadedEventHandler$1 extends DelegatingProxy {
    @Override
    public void beginInvoke() {
        this.handler.invoke(sender, args);
    }

    Object sender;
    SettingsLoadedEventArgs args;
    SettingsLoadedEventHandler handler;
}
