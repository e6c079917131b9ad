/*
 * Lets a DOM object accept event listeners, remove them and have events dispatched at it, using
 * one EventMap per target that is created on first use. Every add and remove overload ends in one
 * private method that forwards to that map. DOMEventHandler callbacks are wrapped in a
 * DOMEventHandlerListener first, and a boolean useCapture becomes an EventListenerOptions with
 * only capture set. Dispatch is handed to the Event itself with this object as the target.
 * Disposal releases the map, and a static helper exposes the same map as an IEventMap.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Overridable;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Protected;
import com.belvovio.comparison.internal.c.a.pd.internal.handlers.DOMEventHandlerListener;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.events.DOMEventHandler;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events.EventListenerOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events.EventMap;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events.IEventListener;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events.IEventMap;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events.IEventTarget;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.Ported;

/**
 * Implements Disposable through a final dispose() that always calls the overridable
 * dispose(boolean), so a subclass that overrides the latter must call up to it to keep the event
 * map released.
 */
@DOMNameAttribute(name = "EventTarget")
@Ported
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(matched = true, matchKind = "origin", noneMatch = "", withOrder = "", withoutParams = "", withTruncatedParams = "", signature = "T:Aspose.Html.Dom.EventTarget")
public class EventTarget extends DOMObject implements IEventTarget, Disposable {


    /**
     * Lazy getter: the first call builds an EventMap bound to this target and stores it in
     * eventMap, and later calls return that same instance. Every add, remove and dispose path
     * reaches the map through here, so none of them sees a null map.
     */
    @PropertyAttribute
    @ConstructorAttribute
    @DocReferenceAttribute(signature = "P:Aspose.Html.Dom.EventTarget.EventMap")
    public final EventMap getEventMap() {
        if (eventMap == null) {
            eventMap = new EventMap(this);
        }
        return eventMap;
    }


    /**
     * Protected and empty, so instances come only from subclasses; the event map is not built here
     * but on first use.
     */
    @Ported
    @Protected
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", noneMatch = "", withOrder = "", withoutParams = "M:Aspose.Html.Dom.EventTarget.#ctor", withTruncatedParams = "M:Aspose.Html.Dom.EventTarget.#ctor", signature = "M:Aspose.Html.Dom.EventTarget.#ctor()")
    protected EventTarget() {
    }

    /**
     * The options pass through unchanged, and the call resolves to the private options-taking
     * overload because the wrapper is typed as an IEventListener, so a handler lands in the map by
     * the same route as a listener.
     */
    @Ported
    @ConstructorAttribute
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", noneMatch = "", withOrder = "M:Aspose.Html.Dom.EventTarget.AddEventListener(#3)", withoutParams = "M:Aspose.Html.Dom.EventTarget.AddEventListener", withTruncatedParams = "", signature = "M:Aspose.Html.Dom.EventTarget.AddEventListener(string,DOMEventHandler,EventListenerOptions)")
    public final void addEventListener(String type, DOMEventHandler handler, EventListenerOptions options) {
        // the handler is wrapped so that it can be registered as a listener
        addEventListener(type, new DOMEventHandlerListener(handler), options);
    }

    /**
     * Builds fresh options with only the capture flag taken from useCapture, then goes through the
     * options overload above, which does the wrapping. For example, useCapture true gives options
     * with capture on, and every other field keeps its EventListenerOptions default.
     */
    @Ported
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", noneMatch = "", withOrder = "M:Aspose.Html.Dom.EventTarget.AddEventListener(#3)", withoutParams = "M:Aspose.Html.Dom.EventTarget.AddEventListener", withTruncatedParams = "", signature = "M:Aspose.Html.Dom.EventTarget.AddEventListener(string,DOMEventHandler,bool)")
    public final void addEventListener(String type, DOMEventHandler handler, boolean useCapture) {
        EventListenerOptions options = new EventListenerOptions();
        options.setCapture(useCapture);
        addEventListener(type, handler, options);
    }

    /**
     * Registers a non-capture listener, because useCapture defaults to false here; it matches the
     * two-argument removeEventListener.
     */
    @Override
    @Ported
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", noneMatch = "", withOrder = "M:Aspose.Html.Dom.EventTarget.AddEventListener(#2)", withoutParams = "M:Aspose.Html.Dom.EventTarget.AddEventListener", withTruncatedParams = "", signature = "M:Aspose.Html.Dom.EventTarget.AddEventListener(string,IEventListener)")
    public final void addEventListener(String type, IEventListener listener) {
        addEventListener(type, listener, false);
    }

    /**
     * Every add overload ends here. No argument checks happen at this level, so null or duplicate
     * type and listener values are handled however EventMap.addListener handles them.
     */
    @Ported
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", noneMatch = "", withOrder = "M:Aspose.Html.Dom.EventTarget.AddEventListener(#3)", withoutParams = "M:Aspose.Html.Dom.EventTarget.AddEventListener", withTruncatedParams = "", signature = "M:Aspose.Html.Dom.EventTarget.AddEventListener(string,IEventListener,EventListenerOptions)")
    @FieldAttribute
    private void addEventListener(String type, IEventListener listener, EventListenerOptions options) {
        getEventMap().addListener(type, listener, options);
    }

    /**
     * Same capture-only options conversion as the handler overload, followed by the private
     * options overload.
     */
    @Override
    @Ported
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", noneMatch = "", withOrder = "M:Aspose.Html.Dom.EventTarget.AddEventListener(#3)", withoutParams = "M:Aspose.Html.Dom.EventTarget.AddEventListener", withTruncatedParams = "", signature = "M:Aspose.Html.Dom.EventTarget.AddEventListener(string,IEventListener,bool)")
    public final void addEventListener(String type, IEventListener listener, boolean useCapture) {
        EventListenerOptions options = new EventListenerOptions();
        options.setCapture(useCapture);
        addEventListener(type, listener, options);
    }

    /**
     * A null event returns false without touching the map or any listener. Otherwise the result is
     * whatever Event.dispatch returns when given this object as the target.
     */
    @Override
    @Ported
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", noneMatch = "", withOrder = "M:Aspose.Html.Dom.EventTarget.DispatchEvent(#1)", withoutParams = "M:Aspose.Html.Dom.EventTarget.DispatchEvent", withTruncatedParams = "M:Aspose.Html.Dom.EventTarget.DispatchEvent(Event)", signature = "M:Aspose.Html.Dom.EventTarget.DispatchEvent(Event)")
    public final boolean dispatchEvent(Event event) {
        if (event == null) {
            return false;
        }
        return event.dispatch(this);
    }

    /**
     * Public disposal entry point; it always passes true, so the map is released.
     */
    @Override
    @Ported
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", noneMatch = "", withOrder = "", withoutParams = "M:Aspose.Html.Dom.EventTarget.Dispose", withTruncatedParams = "M:Aspose.Html.Dom.EventTarget.Dispose", signature = "M:Aspose.Html.Dom.EventTarget.Dispose()")
    public final void dispose() {
        dispose(true);
    }

    /**
     * With disposing true the event map is disposed; with false nothing happens at this level.
     * Because the map is reached through getEventMap, a target that never had a listener gets an
     * empty map created here just to be disposed. The eventMap field still refers to that map
     * afterwards.
     */
    @Ported
    @Protected
    @Overridable
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", noneMatch = "", withOrder = "M:Aspose.Html.Dom.EventTarget.Dispose(#1)", withoutParams = "M:Aspose.Html.Dom.EventTarget.Dispose", withTruncatedParams = "", signature = "M:Aspose.Html.Dom.EventTarget.Dispose(bool)")
    protected void dispose(boolean disposing) {
        if (disposing) {
            getEventMap().dispose();
        }
    }

    /**
     * Wraps the handler in a new DOMEventHandlerListener and removes it through the boolean
     * overload. Whether that wrapper matches the one created when the handler was added depends on
     * how the map compares listeners.
     */
    @Ported
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", noneMatch = "", withOrder = "M:Aspose.Html.Dom.EventTarget.RemoveEventListener(#3)", withoutParams = "M:Aspose.Html.Dom.EventTarget.RemoveEventListener", withTruncatedParams = "", signature = "M:Aspose.Html.Dom.EventTarget.RemoveEventListener(string,DOMEventHandler,bool)")
    public final void removeEventListener(String type, DOMEventHandler handler, boolean useCapture) {
        removeEventListener(type, new DOMEventHandlerListener(handler), useCapture);
    }

    /**
     * Removes a non-capture registration; useCapture defaults to false, matching the two-argument
     * add.
     */
    @Override
    @Ported
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", noneMatch = "", withOrder = "M:Aspose.Html.Dom.EventTarget.RemoveEventListener(#2)", withoutParams = "M:Aspose.Html.Dom.EventTarget.RemoveEventListener", withTruncatedParams = "", signature = "M:Aspose.Html.Dom.EventTarget.RemoveEventListener(string,IEventListener)")
    public final void removeEventListener(String type, IEventListener listener) {
        removeEventListener(type, listener, false);
    }

    /**
     * Every remove overload ends here, passing type, listener and options to
     * EventMap.removeListener through the lazily created map.
     */
    @Ported
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", noneMatch = "", withOrder = "M:Aspose.Html.Dom.EventTarget.RemoveEventListener(#3)", withoutParams = "M:Aspose.Html.Dom.EventTarget.RemoveEventListener", withTruncatedParams = "", signature = "M:Aspose.Html.Dom.EventTarget.RemoveEventListener(string,IEventListener,EventListenerOptions)")
    @FieldAttribute
    private void removeEventListener(String type, IEventListener listener, EventListenerOptions options) {
        getEventMap().removeListener(type, listener, options);
    }

    /**
     * Converts useCapture into options with only capture set, the same way the add overload does,
     * so the flag used to add a listener is the flag that removes it.
     */
    @Override
    @Ported
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", noneMatch = "", withOrder = "M:Aspose.Html.Dom.EventTarget.RemoveEventListener(#3)", withoutParams = "M:Aspose.Html.Dom.EventTarget.RemoveEventListener", withTruncatedParams = "", signature = "M:Aspose.Html.Dom.EventTarget.RemoveEventListener(string,IEventListener,bool)")
    public final void removeEventListener(String type, IEventListener listener, boolean useCapture) {
        EventListenerOptions options = new EventListenerOptions();
        options.setCapture(useCapture);
        removeEventListener(type, listener, options);
    }

    /**
     * Static access to a target's event map, typed as the IEventMap interface rather than the
     * concrete EventMap.
     */
    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(signature = "T:Aspose.Html.Dom.EventTarget.EventTargetHelper")
    public static class EventTargetHelper {

        /**
         * Returns the event map of the given target.
         */
        @ApiMarker
        @HelperMarker
        @DocReferenceAttribute(signature = "M:Aspose.Html.Dom.EventTarget.EventTargetHelper.GetEventMap(EventTarget)")
        public static IEventMap getEventMap(EventTarget target) {
            // A null target throws NullPointerException. Otherwise this call creates the map on
            // first use, just as a listener call would.
            return target.getEventMap();
        }

    }

    /**
     * Null until getEventMap first runs; after that it holds the one map for the life of the
     * target.
     */
    @ConstructorAttribute
    @Cached
    @DocReferenceAttribute(signature = "F:Aspose.Html.Dom.EventTarget.EventMap")
    private EventMap eventMap;

}
