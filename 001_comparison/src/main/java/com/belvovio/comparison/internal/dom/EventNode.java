/*
 * Event target that keeps its listeners in an EventRegistry and lets each event dispatch itself
 * against this node. Every addEventListener and removeEventListener overload ends in one subscribe
 * or unsubscribe call on the registry. A boolean capture flag becomes a fresh CaptureOptions, and
 * ContentSource listeners are wrapped in a ListenerAdapter so that the registry sees only
 * TopologyRasterizer listeners. dispose releases the registry.
 */
package com.belvovio.comparison.internal.dom;

import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.CaptureOptions;
import com.belvovio.comparison.internal.core.markup.html.dom.dispatch.ContentSource;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.DomEvent;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.EventRegistry;
import com.belvovio.comparison.internal.core.markup.html.dom.dispatch.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.core.markup.html.dom.dispatch.TopologyRasterizer;
import com.belvovio.comparison.internal.core.markup.html.platform.events.ListenerAdapter;
import com.belvovio.comparison.internal.core.markup.html.platform.runtime.system.Disposable;

@Internal
@Exposed
public class EventNode extends EventDispatcher implements HeaderOnlyRecordData, Disposable {
    /**
     * The registry holds every subscription of this node and is built with this node as its owner;
     * the field is public, so other code can reach it directly.
     */
    public EventRegistry listeners = new EventRegistry(this);

    protected EventNode() {
    }

    /**
     * Only the capture flag is set; the listener is adapted further on, in the CaptureOptions
     * overload.
     */
    public void addEventListener(String type, ContentSource listener, boolean capture) {
        CaptureOptions options = new CaptureOptions();
        options.setCapture(capture);
        addEventListener(type, listener, options);
    }

    /**
     * Capture defaults to false.
     */
    public void addEventListener(String type, TopologyRasterizer listener) {
        addEventListener(type, listener, false);
    }

    public void addEventListener(String type, TopologyRasterizer listener, boolean capture) {
        CaptureOptions options = new CaptureOptions();
        options.setCapture(capture);
        addEventListenerInternal(type, listener, options);
    }

    /**
     * Each call wraps the listener in a new ListenerAdapter before subscribing.
     */
    public void addEventListener(String type, ContentSource listener, CaptureOptions captureOptions) {
        addEventListenerInternal(type, new ListenerAdapter(listener), captureOptions);
    }

    private void addEventListenerInternal(String type, TopologyRasterizer listener, CaptureOptions captureOptions) {
        listeners.subscribe(type, listener, captureOptions);
    }

    /**
     * The listener is wrapped as on the add path, then passed on with the given capture flag.
     */
    public void removeEventListener(String type, ContentSource listener, boolean capture) {
        removeEventListener(type, new ListenerAdapter(listener), capture);
    }

    /**
     * Capture defaults to false, matching the two-argument add overload.
     */
    public void removeEventListener(String type, TopologyRasterizer listener) {
        removeEventListener(type, listener, false);
    }

    /**
     * The removal request carries only the capture flag; no other option given when adding is part
     * of it.
     */
    public void removeEventListener(String type, TopologyRasterizer listener, boolean capture) {
        CaptureOptions options = new CaptureOptions();
        options.setCapture(capture);
        removeEventListenerInternal(type, listener, options);
    }

    private void removeEventListenerInternal(String type, TopologyRasterizer listener, CaptureOptions captureOptions) {
        listeners.unsubscribe(type, listener, captureOptions);
    }

    /**
     * A null event gives false; otherwise the event performs its own dispatch with this node as
     * target, and its result is returned.
     */
    @Override
    public boolean accept(DomEvent event) {
        if (event == null) {
            return false;
        } else {
            return event.dispatchEvent(this);
        }
    }

    @Override
    public void dispose() {
        dispose(true);
    }

    /**
     * With disposing false nothing is released; subclasses override this and call super.
     */
    protected void dispose(boolean disposing) {
        if (disposing) {
            listeners.dispose();
        }
    }
}
