/*
 * Passes each error notification, with the same sender and arguments, to every handler in the
 * Event's list in order; a throwing handler stops the rest.
 */
package com.belvovio.comparison.internal.support;

import com.belvovio.comparison.internal.common.porting.platform.framework.runtime.utils.Event;

class FanOutErrorHandler extends ErrorHandler {
    final Event<ErrorHandler> listeners;

    FanOutErrorHandler(Event<ErrorHandler> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void handle(Object sender, ErrorArgs e) {
        for (ErrorHandler listener : listeners.handlers) {
            listener.handle(sender, e);
        }
    }
}
