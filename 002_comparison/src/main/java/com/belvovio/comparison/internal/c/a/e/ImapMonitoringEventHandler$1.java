/*
 * Deferred event raise: once sender, args and handler are set, raise passes sender and args to
 * handler.invoke.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.lib.email.internal.threading.AsyncAction;

class ImapMonitoringEventHandler$1 extends AsyncAction {

    Object sender;
    ImapMonitoringEventArgs args;
    ImapMonitoringEventHandler handler;

    @Override
    public void raise() {
        handler.invoke(sender, args);
    }
}
