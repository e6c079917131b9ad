/*
 * Supplies event producers by type. getProducer first checks that the requested type implements
 * EventProducer, then returns the instance cached for that type or else builds one through
 * createProducer and caches it. Each registry has its own cache, while the entry list is static
 * and shared by all instances. The error sink comes from a protected hook that returns null by
 * default.
 */
package com.belvovio.comparison.internal.c.a.h.f.events;

import com.belvovio.comparison.internal.c.a.h.f.a.a.BreakerException;
import com.belvovio.comparison.internal.c.a.h.f.a.a.StringUtils;
import com.belvovio.comparison.internal.c.a.h.f.a.a.TypeInfo;
import com.belvovio.comparison.internal.c.a.h.f.a.a.UnsupportedTypeException;
import com.belvovio.comparison.internal.c.a.h.f.a.a.a.a.ElementList;
import com.belvovio.comparison.internal.c.a.h.f.a.a.a.a.ItemMap;
import com.belvovio.comparison.internal.c.a.h.f.a.d.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.f.aE.DefaultRenderEventProducer;
import com.belvovio.comparison.internal.c.a.h.f.aE.RenderEventProducer;
import com.belvovio.comparison.internal.c.a.h.f.layout.DefaultPropertyEventProducer;
import com.belvovio.comparison.internal.c.a.h.f.layout.PropertyEventProducer;
import com.belvovio.comparison.internal.c.a.h.f.au.EventEntry;
import com.belvovio.comparison.internal.svg.ValidationEventProducer;
import com.belvovio.comparison.internal.c.a.h.f.layout2.LayoutEventProducer;

public class EventProducerRegistry implements TopologyRasterizer {
    private static ElementList<EventEntry> sharedEntries = new ElementList<EventEntry>();

    protected EventDispatcher producers = new EventDispatcher();
    private ItemMap<TypeInfo, EventProducer> producerCache = new ItemMap<TypeInfo, EventProducer>();

    protected ErrorSink createErrorSink() {
        return null;
    }

    // Producers are created on first request and cached per type
    @Override
    public EventProducer getProducer(TypeInfo tEventProducer) {
        // A type not assignable to EventProducer is rejected with an UnsupportedTypeException that
        // names the type, before the cache is touched.
        if (!TypeUtils.typeOf(EventProducer.class).isAssignableFrom(tEventProducer)) {
            throw new UnsupportedTypeException(StringUtils.concat(
                    "Class must be an implementation of the EventProducer interface: ", tEventProducer.getFullName()));
        }

        TypeInfo key = tEventProducer;
        boolean result = true;
        EventProducer value = null;

        // A one-element array serves as the out parameter of tryGetValue; on a hit, valueRef[0]
        // holds the cached producer.
        EventProducer[] valueRef = new EventProducer[1];
        result = this.producerCache.tryGetValue(key, valueRef);
        value = valueRef[0];
        // For example, the first request for RenderEventProducer misses, creates a
        // DefaultRenderEventProducer and caches it, and every later request returns that same
        // instance.
        if (!result) {
            TypeInfo producerType = tEventProducer;
            // A sink is requested on each miss; with the default null sink, the resulting
            // ValidationErrorReporter drops every report.
            ErrorSink errorSink = createErrorSink();

            value = createProducer(producerType, errorSink);
            this.producerCache.addItem(key, value);
        }

        return value;
    }

    protected EventProducer createProducer(TypeInfo tEventProducer, ErrorSink errorSink) {
        // Types are compared with ==, so a match depends on TypeUtils.typeOf returning the same
        // TypeInfo object for a given class.
        if (tEventProducer == TypeUtils.typeOf(LayoutEventProducer.class)) {
            return new NullEventSink();
        } else if (tEventProducer == TypeUtils.typeOf(ValidationEventProducer.class)) {
            return new ValidationErrorReporter(errorSink);
        } else if (tEventProducer == TypeUtils.typeOf(RenderEventProducer.class)) {
            return new DefaultRenderEventProducer();
        } else if (tEventProducer == TypeUtils.typeOf(PropertyEventProducer.class)) {
            return new DefaultPropertyEventProducer();
        }

        // An EventProducer type other than these four throws here, and nothing is cached for it,
        // so the next request throws again.
        throw new BreakerException("Unspecified event producer");
    }
}
