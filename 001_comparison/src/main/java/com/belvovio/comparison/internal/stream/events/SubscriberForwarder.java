/*
 * Fans one event invocation out to every handler registered on the owning Event, in the order its
 * handlers collection iterates, passing the same sender and arguments to each.
 */
package com.belvovio.comparison.internal.stream.events;

import com.belvovio.comparison.internal.shared.vendor.cad.engine.runtime.QuantizationOptions;
import com.belvovio.comparison.internal.shared.vendor.cad.engine.runtime.RectangleKind;
import com.belvovio.comparison.internal.shared.vendor.cad.system.Event;

class SubscriberForwarder extends QuantizationOptions {
    SubscriberForwarder(Event owner) {
        this.owner = owner;
    }

    @Override
    public void invoke(Object sender, RectangleKind args) {
        for (Object subscriber : this.owner.handlers) {
            ((QuantizationOptions) subscriber).invoke(sender, args);
        }
    }

    final Event owner;
}
