/*
 * Fans each invoke call out to every listener in the owning ListenerHost's listeners collection,
 * in iteration order, passing the same sender and argument unchanged.
 */
package com.belvovio.comparison.internal.gradient;

import com.belvovio.comparison.internal.core.engine.imaging.formats.system.QuantizationOptions;
import com.belvovio.comparison.internal.core.engine.imaging.formats.system.RectangleKind;

class ForwardingListener extends QuantizationOptions {
    final ListenerHost owner;

    ForwardingListener(ListenerHost owner) {
        this.owner = owner;
    }

    @Override
    public void invoke(Object sender, RectangleKind arg) {
        for (QuantizationOptions l : owner.listeners) {
            l.invoke(sender, arg);
        }
    }
}
