/*
 * Gives each instance an onChanged event whose initializer stores in handler a forwarder that
 * passes one invocation on to all of that event's subscribers.
 */
package com.belvovio.comparison.internal.stream.events;

import com.belvovio.comparison.internal.shared.vendor.cad.engine.runtime.QuantizationOptions;
import com.belvovio.comparison.internal.shared.vendor.cad.engine.runtime.RectangleKind;
import com.belvovio.comparison.internal.shared.vendor.cad.system.Event;

public class EventSource<TArgs extends RectangleKind> {
    QuantizationOptions<TArgs> handler;
    public final Event<QuantizationOptions<TArgs>> onChanged = new Event<QuantizationOptions<TArgs>>() {{
        handler = new SubscriberForwarder(this);
    }};
}
