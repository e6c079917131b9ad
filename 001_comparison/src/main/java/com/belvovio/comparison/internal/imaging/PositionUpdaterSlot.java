/*
 * Constructing the single instance held in DisposableObject.positionUpdaterSlot installs an
 * ArrayListenerForwarder over this slot as the position updater that notifyAfterSave calls.
 */
package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.c.a.cd.f.imaging3.OutParamAction;
import com.belvovio.comparison.internal.common.core.imaging.events.ObjectSlot;

final class PositionUpdaterSlot extends ObjectSlot<OutParamAction> {

    PositionUpdaterSlot() {
        super();
        DisposableObject.positionUpdater = new ArrayListenerForwarder(this);
    }
}
