/*
 * Holds an event's sender and its arguments, each typed by its own parameter and set once from the
 * constructor through private setters.
 */
package com.belvovio.comparison.internal.c.a.h.f.xml;

public class EventData<TSender, TEventArgs> {
    private TSender sender;
    private TEventArgs eventArgs;

    public EventData(TSender sender, TEventArgs eventArgs) {
        setSender(sender);
        setEventArgs(eventArgs);
    }

    private void setSender(TSender value) {
        this.sender = value;
    }

    private void setEventArgs(TEventArgs value) {
        this.eventArgs = value;
    }
}
