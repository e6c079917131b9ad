/*
 * ArrayAllocator creates one of these for listenerSource. Constructing a holder replaces
 * ArrayAllocator.listener with a broadcaster over this holder's handlers.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.shaded.graphics.cad.core.system.EventHandler;
import com.belvovio.comparison.internal.shaded.graphics.cad.lang.Event;

/**
 * Allocation listener holder.
 */
final class ListenerHolder extends Event<EventHandler> {

    ListenerHolder() {
        ArrayAllocator.listener = new ListenerBroadcaster(this);
    }
}
