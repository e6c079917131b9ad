/*
 * Keeps the event listeners of one event node, grouped by event name, along with handlers created
 * lazily for "on" attributes. getHandler asks the current LayerSet filter whether a name such as
 * "onclick" is an event attribute. If so, it returns one cached AttributeBinding per stripped
 * name. subscribe and unsubscribe wrap their arguments in a Subscription, and addSubscription
 * keeps each name's list free of duplicates, with append-last entries held at its tail. An
 * AttributeBinding turns an attribute value into a script handler and adds it, replaces it or
 * removes it from the owner's listeners. dispose empties both maps.
 */
package com.belvovio.comparison.internal.core.engine.html.dom.dispatch;

import com.belvovio.comparison.internal.dom.EventNode;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.core.engine.html.runtime.platform.system.BoolUtils;
import com.belvovio.comparison.internal.core.engine.html.runtime.platform.system.Disposable;
import com.belvovio.comparison.internal.core.engine.html.runtime.platform.system.DomUtils;
import com.belvovio.comparison.internal.core.engine.html.runtime.platform.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.html.runtime.platform.system.ValueSink;
import com.belvovio.comparison.internal.core.engine.html.runtime.platform.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.engine.html.runtime.platform.system.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.core.engine.html.runtime.platform.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.core.engine.html.runtime.platform.interop.TypeUtils;
import com.belvovio.comparison.internal.engine.core.markup.impl.resolvers.JavaTypeResolver;

import java.util.Iterator;

public class DocumentStyles implements Disposable {
	/**
	 * The node given at construction; it becomes the owner of every AttributeBinding this object
	 * creates.
	 */
	private final EventNode context;
    /**
     * Starts as NONE, which holds no names, so getHandler returns null and matches returns false
     * until setFilter installs another set.
     */
    private LayerSet filter = LayerSet.NONE;
    /**
     * Keyed by the event name without its "on" prefix, for example "click".
     */
    private ItemMap<String, NamedHandler> handlers = new ItemMap<>(ValueSink.ordinal());
    private ItemMap<String, ElementList<Subscription>> subscriptions = new ItemMap<>(ValueSink.ordinal());
    /**
     * Returned for names that have no list, so callers of getSubscriptions never receive null.
     */
    private static final ItemCollection<Subscription> noSubscriptions = JavaTypeResolver.resolve(Subscription.class);

    public DocumentStyles(EventNode window) {
        this.context = window;
    }

    public void setFilter(LayerSet filter) {
        this.filter = filter;
    }

    public NamedHandler getHandler(String name) {
        if (filter.isEventAttribute(name)) {
            // For example, "onclick" becomes "click"; interning makes the map key and the binding
            // name the same string instance.
            final String defaultName = StringUtils.intern(StringUtils.substring(name, 2));
            // Reuses the cached binding so repeated lookups share the subscription that binding
            // already holds.
            if (handlers.containsKey(defaultName)) {
                return handlers.get_Item(defaultName);
            } else {
                AttributeBinding handler = new AttributeBinding(context, defaultName);
                handlers.addItem(defaultName, handler);
                return handler;
            }
        }

        return null;
    }

	/**
	 * Adds a listener for the named event.
	 * 
	 * @param name
	 *            Name of the event.
	 * @param handler
	 *            Handler to invoke.
	 * @param options
	 *            Capture and ordering options.
	 */
    public void subscribe(String name, TopologyRasterizer handler, CaptureOptions options) {
        // options is dereferenced, so it must not be null; the new Subscription gets false for
        // passive, trusted and enabled.
        addSubscription(new Subscription(name, handler, options.isCapture(), options.isAfterNative()));
    }

	/**
	 * Removes a listener for the named event.
	 * 
	 * @param name
	 *            Name of the event.
	 * @param handler
	 *            Handler that was registered.
	 * @param options
	 *            Capture and ordering options.
	 */
    public void unsubscribe(String name, TopologyRasterizer handler, CaptureOptions options) {
        // The probe is matched by Subscription.equals, which compares only name, handler and
        // capture, so the append-last option plays no part in which entry is removed.
        removeSubscription(new Subscription(name, handler, options.isCapture(), options.isAfterNative()));
    }

    public ItemCollection<Subscription> getSubscriptions(String name) {
        // For a known name the stored list itself is returned, so later subscribe or unsubscribe
        // calls show through it.
        if (subscriptions.containsKey(name)) {
            return subscriptions.get_Item(name);
        } else {
            return noSubscriptions;
        }
    }

    public boolean matches(String name) {
        return filter.isEventAttribute(name);
    }

    private void addSubscription(Subscription subscription) {
        // Never add a null handler ...
        if (subscription.getHandler() == null) {
            return;
        }

        // A name's list is created only on its first subscription.
        if (!subscriptions.containsKey(subscription.getName())) {
            subscriptions.addItem(subscription.getName(), new ElementList<>());
        }

        ElementList<Subscription> list = subscriptions.get_Item(subscription.getName());
        // Duplicates are found by sameAs: same name, equal handler and same capture flag. The same
        // handler registered once with capture and once without is kept twice.
        boolean contains = false;
        Iterator iterator = list.getListEnumerator();
        try {
            while (iterator.hasNext()) {
                if (((Subscription) iterator.next()).sameAs(subscription)) {
                    contains = true;
                    break;
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        if (!contains) {
            // Invariant: every append-last entry sits after all other entries in the list.
            if (subscription.isAppendLast()) {
                list.addItem(subscription);
            } else {
                // Insert before the trailing subscriptions that must stay last
                int i = list.size() - 1;
                while (i >= 0 && list.get_Item(i).isAppendLast()) {
                    i--;
                }

                list.insertItem(i + 1, subscription);
            }
        }
    }

    private void removeSubscription(Subscription subscription) {
        if (!subscriptions.containsKey(subscription.getName())) {
            return;
        }

        ElementList<Subscription> list = subscriptions.get_Item(subscription.getName());
        // removeItem goes by equals, so the loop repeats until no equal entry remains and removes
        // every copy, not just the first.
        while (list.removeItem(subscription)) {
            // Remove all instances of this subscription ...
        }
    }

    @Override
    public void dispose() {
        handlers.clear();
        subscriptions.clear();
    }

    /**
     * One registration of a handler for an event name. Equality looks only at the name, the
     * handler and the capture flag.
     */
    public static class Subscription {
        private String name;
        private TopologyRasterizer handler;
        private boolean capture;
        private boolean appendLast;
        private boolean passive;
        private boolean trusted;
        private boolean enabled;

        /**
         * Defaults to the bubbling phase with normal ordering: capture and appendLast are both
         * false.
         */
        public Subscription(final String name, final TopologyRasterizer handler) {
            this(name, handler, false, false);
        }

        public Subscription(final String name, final TopologyRasterizer handler, final boolean capture, final boolean appendLast) {
            this(name, handler, capture, appendLast, false, false, false);
        }

        public Subscription(final String name, final TopologyRasterizer handler, final boolean capture, final boolean appendLast, final boolean passive, final boolean trusted, final boolean enabled) {
            setName(name);
            setHandler(handler);
            setCapture(capture);
            setAppendLast(appendLast);
            setPassive(passive);
            setTrusted(trusted);
            setEnabled(enabled);
        }

        public String getName() {
            return name;
        }

        private void setName(String name) {
            this.name = name;
        }

        public TopologyRasterizer getHandler() {
            return handler;
        }

        public void setHandler(TopologyRasterizer handler) {
            this.handler = handler;
        }

        public boolean isCapture() {
            return capture;
        }

        private void setCapture(boolean capture) {
            this.capture = capture;
        }

        public boolean isAppendLast() {
            return appendLast;
        }

        private void setAppendLast(boolean appendLast) {
            this.appendLast = appendLast;
        }

        private void setPassive(boolean passive) {
            this.passive = passive;
        }

        private void setTrusted(boolean trusted) {
            this.trusted = trusted;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public boolean equals(Object obj) {
            // Equality is delegated to sameAs on the argument cast through TypeUtils.asType.
            return sameAs(TypeUtils.asType(obj, Subscription.class));
        }

        private boolean sameAs(Subscription other) {
            if (DomUtils.referenceEquals(null, other)) {
                return false;
            }

            if (DomUtils.referenceEquals(this, other)) {
                return true;
            }

            // Names are compared with StringUtils.areEqual and handlers with their own equals;
            // getHandler() is dereferenced, so this instance's handler must not be null.
            return StringUtils.areEqual(getName(), other.getName()) && getHandler().equals(other.getHandler()) && BoolUtils.areEqual(isCapture(), other.isCapture());
        }
    }

    /**
     * Binds one named attribute of an owner node to a script handler. It holds at most one
     * subscription in the owner's listeners.
     */
    private static class AttributeBinding extends NamedHandler {
        private final EventNode owner;
        private Subscription subscription;

        public AttributeBinding(final EventNode self, final String name) {
            super(name);
            owner = self;
        }

        @Override
        public void handle(String value) {
            // A null value removes the current subscription; any other value builds a handler from
            // that text.
            if (value == null) {
                unbind();
            } else {
            	// The owner must be a Node2 so that its owner document's script context can be
            	// reached; any other type fails the cast.
            	Node2 n2 = (Node2) owner;
                // The script handler is built from the document's script context, the owner node
                // and the attribute text.
                final TopologyRasterizer handler = new com.belvovio.comparison.internal.core.engine.html.runtime.scripting.ScriptEventHandler(n2.ownerDocument.getScriptContext(), owner, value);
                bind(handler);
            }
        }

        private void unbind() {
            if (subscription == null) {
                return;
            }
            // Clearing the field after removal lets the next bind add a new subscription instead
            // of updating a detached one.
            owner.listeners.removeSubscription(subscription);
            subscription = null;
        }

        private void bind(TopologyRasterizer handler) {
            if (subscription == null) {
                subscription = new Subscription(getName(), handler);
                // The first bind adds the subscription; later binds only swap its handler, so its
                // place in the list is kept and no duplicate appears.
                owner.listeners.addSubscription(subscription);
            } else {
                subscription.setHandler(handler);
            }
        }
    }
}
