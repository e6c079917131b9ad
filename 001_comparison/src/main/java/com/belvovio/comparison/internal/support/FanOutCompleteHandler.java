/*
 * Passes each complete notification, with the same sender and arguments, to every handler in the
 * Event's list in order; a throwing handler stops the remaining ones.
 */
package com.belvovio.comparison.internal.support;

import com.belvovio.comparison.internal.common.porting.platform.framework.runtime.utils.Event;

class FanOutCompleteHandler extends CompleteHandler {
    final Event<CompleteHandler> listeners;

    FanOutCompleteHandler(Event<CompleteHandler> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void handle(Object sender, CompleteArgs e) {
        for (CompleteHandler listener : listeners.handlers) {
            listener.handle(sender, e);
        }
    }
}
