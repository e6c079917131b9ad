/*
 * FourthEventHandler that fans one dispatch out to every handler in its owning MulticastEvent,
 * passing the same sender and LayerSet to each in iteration order.
 */
package com.belvovio.comparison.internal.imaging.framework.printing;

import com.belvovio.comparison.internal.imaging.runtime.MulticastEvent;

class FourthEventBroadcaster extends FourthEventHandler {
    final MulticastEvent<FourthEventHandler> owner;

    FourthEventBroadcaster(MulticastEvent<FourthEventHandler> owner) {
        this.owner = owner;
    }

    @Override
    public void dispatch(Object sender, LayerSet e) {
        for (FourthEventHandler handler : owner.handlers) {
            handler.dispatch(sender, e);
        }
    }
}
