package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.lib.email.system.MulticastDelegate;

///
/// Handles message arrival event for monitoring.
///
///The event sender instance.
///The instance containing the event data.
public abstract class ImapMonitoringEventHandler extends MulticastDelegate {
    public ImapMonitoringEventHandler() {
        super();
    }

    public abstract void invoke(Object sender, ImapMonitoringEventArgs args);
}
