/*
 * A NamedOption that holds an EventHandler. Its observer field is initialised before the
 * constructor body runs, so the constructor's handler assignment replaces the handler that the
 * observer installs.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.BitOps.Observer;

public class EventSource2 extends NamedOption {
    private final Observer observer = new EventSource2Observer(this);
    EventHandler handler;

    public EventSource2(String name, int optionValue, EventHandler eventHandler) {
        super(name, optionValue);
        this.handler = eventHandler;
    }
}
