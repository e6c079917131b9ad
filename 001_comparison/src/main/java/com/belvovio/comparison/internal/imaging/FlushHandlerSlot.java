/*
 * Constructing the single instance held in DisposableObject.flushHandlerSlot installs an
 * IntListenerForwarder over this slot as the flush handler that notifyAfterSave invokes.
 */
package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.c.a.cd.f.imaging3.FlushHandler;
import com.belvovio.comparison.internal.common.core.imaging.events.ObjectSlot;

final class FlushHandlerSlot extends ObjectSlot<FlushHandler> {

    FlushHandlerSlot() {
        super();
        DisposableObject.flushHandler = new IntListenerForwarder(this);
    }
}
