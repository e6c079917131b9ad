/*
 * Forwards one notification to each handler held by a ListenerHolder, passing the context and
 * arguments unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.shaded.graphics.cad.core.system.EventArgs;
import com.belvovio.comparison.internal.shaded.graphics.cad.core.system.EventHandler;

/**
 * Forwards each notification to every handler of the holder.
 */
class ListenerBroadcaster extends EventHandler {

    final ListenerHolder holder;

    ListenerBroadcaster(ListenerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void invoke(Object context, EventArgs type) {
        // The holder's handlers field is read on every call, so handlers added after construction
        // are included.
        for (EventHandler listener : holder.handlers) {
            listener.invoke(context, type);
        }
    }
}
