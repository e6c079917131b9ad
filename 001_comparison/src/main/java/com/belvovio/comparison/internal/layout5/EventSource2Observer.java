/*
 * An Observer bound to an EventSource2. Its constructor replaces the owner's handler with an
 * anonymous EventHandler that refers back to this observer.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.BitOps.Observer;

class EventSource2Observer extends Observer {
    final EventSource2 owner;

    EventSource2Observer(EventSource2 eventSource) {
        super();
        this.owner = eventSource;
        this.owner.handler = new EventHandler() {
            final EventSource2Observer outer = EventSource2Observer.this;
        };
    }
}
