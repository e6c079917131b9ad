/*
 * Passes each state notification, with the same sender and holder, to every handler in the Event's
 * list in order; a throwing handler stops the remaining ones.
 */
package com.belvovio.comparison.internal.support;

import com.belvovio.comparison.internal.common.porting.platform.framework.runtime.utils.Event;

class FanOutStateHandler extends StateHandler {
    final Event<StateHandler> listeners;

    FanOutStateHandler(Event<StateHandler> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void handle(Object sender, ResultHolder e) {
        for (StateHandler listener : listeners.handlers) {
            listener.handle(sender, e);
        }
    }
}
