package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

class ImapMonitoringEventHandler$1 extends AsyncAction {

    Object sender;
    ImapMonitoringEventArgs args;
    ImapMonitoringEventHandler handler;

    @Override
    public void raise() {
        handler.invoke(sender, args);
    }
}
