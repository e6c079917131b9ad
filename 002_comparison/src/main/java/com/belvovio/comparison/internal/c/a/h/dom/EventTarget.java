package com.belvovio.comparison.internal.c.a.h.dom;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.events.DOMEventHandler;
import com.belvovio.comparison.internal.c.a.h.dom.events.Event;
import com.belvovio.comparison.internal.c.a.h.dom.events.EventListenerMap;
import com.belvovio.comparison.internal.c.a.h.dom.events.EventListenerOptions;
import com.belvovio.comparison.internal.c.a.h.dom.events.IEventListener;
import com.belvovio.comparison.internal.c.a.h.dom.events.IEventTarget;
import com.belvovio.comparison.internal.c.a.h.internal.events.EventHandlerListener;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IDisposable;

/**
 * Represents the base class of all objects, which can receive events.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class EventTarget extends DOMObject implements IEventTarget, IDisposable {

    /**
     * Created in the constructor, so it is non-null until dispose releases it.
     */
    public EventListenerMap EventMap;

    protected EventTarget() {
        EventMap = new EventListenerMap(this);
    }

    /**
     * Adds an event listener of the passed type.
     *
     *
     * The type of event, which should be handled.
     *
     *
     * The EventHandler object of the listener.
     */
    public void addEventListener(String type, DOMEventHandler callback, boolean capture) {
        // The boolean overloads wrap capture in fresh options. Only capture is set; every other
        // option keeps its default.
        EventListenerOptions options = new EventListenerOptions();
        options.setCapture(capture);
        addEventListener(type, callback, options);
    }

    /**
     * Adds an event listener of the passed type.
     *
     *
     * The type of event, which should be handled.
     *
     *
     * The IEventListener object of the listener.
     */
    public void addEventListener(String type, IEventListener callback) {
        // Two-argument forms register with capture set to false.
        addEventListener(type, callback, false);
    }

    /**
     * Adds an event listener of the passed type.
     *
     *
     * The type of event, which should be handled.
     *
     *
     * The IEventListener object of the listener.
     */
    public void addEventListener(String type, IEventListener callback, boolean capture) {
        EventListenerOptions options = new EventListenerOptions();
        options.setCapture(capture);
        addEventListener(type, callback, options);
    }

    /**
     * Adds an event listener of the passed type.
     *
     *
     * The type of event, which should be handled.
     *
     *
     * The EventHandler object of the listener.
     */
    public void addEventListener(String type, DOMEventHandler callback, EventListenerOptions options) {
        // The handler is wrapped in an EventHandlerListener so every overload ends in the single
        // IEventListener path.
        addEventListener(type, new EventHandlerListener(callback), options);
    }

    /**
     * Adds an event listener of the passed type.
     *
     *
     * The type of event, which should be handled.
     *
     *
     * The IEventListener object of the listener.
     */
    private void addEventListener(String type, IEventListener callback, EventListenerOptions options) {
        EventMap.addEventListener(type, callback, options);
    }

    /**
     * Removes the passed event listener of the passed type.
     *
     *
     * The type of event.
     *
     *
     * The EventHandler object of the listener.
     */
    public void removeEventListener(String type, DOMEventHandler callback, boolean capture) {
        // Removal wraps the handler in a new EventHandlerListener before passing it on, just as
        // adding does.
        removeEventListener(type, new EventHandlerListener(callback), capture);
    }

    /**
     * Removes the passed event listener of the passed type.
     *
     *
     * The type of event.
     *
     *
     * The IEventListener object of the listener.
     */
    public void removeEventListener(String type, IEventListener callback) {
        // Two-argument removal uses capture false, matching the two-argument add.
        removeEventListener(type, callback, false);
    }

    /**
     * Removes the passed event listener of the passed type.
     *
     *
     * The type of event.
     *
     *
     * The IEventListener object of the listener.
     */
    public void removeEventListener(String type, IEventListener callback, boolean capture) {
        EventListenerOptions options = new EventListenerOptions();
        options.setCapture(capture);
        removeEventListener(type, callback, options);
    }

    /**
     * Removes the passed event listener of the passed type.
     *
     *
     * The type of event.
     *
     *
     * The IEventListener object of the listener.
     */
    private void removeEventListener(String type, IEventListener callback,
                                     EventListenerOptions options) {
        EventMap.removeEventListener(type, callback, options);
    }

    /**
     * Dispatches the passed event to all listeners of this EventTarget.
     *
     *
     * The event object that should be dispatched.
     */
    @Override
    public boolean dispatchEvent(Event evt) {
        // A null event returns false without dispatching instead of throwing.
        if (null == evt) {
            return false;
        }

        return evt.dispatch(this);
    }

    /**
     * Releases the resources that are used by the current instance of the
     * {@link EventTarget} class.
     */
    @Override
    public void dispose() {
        // Public disposal always passes true, so the event map is released.
        dispose(true);
    }

    /**
     * Releases the managed resources used by this {@link EventTarget} and optionally disposes resources
     * held by managed objects.
     *
     */
    protected void dispose(boolean disposing) {
        // With false nothing is released at this level.
        if (disposing) {
            EventMap.dispose();
        }
    }


}
