/*
 * Buffers change records in a queue and hands them in batches to a notifier. enqueue appends
 * records, and drainPending copies the queue out and clears it. invoke drains the queue, removes
 * this dispatcher's transient registrations from every listened node, and then delivers the batch
 * if it is not empty. unregister removes the dispatcher from each node's registered observers and
 * discards anything still queued.
 */
package com.belvovio.comparison.internal.c.a.h.c.changes;

import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.engine.html.runtime.platform.system.Disposable;
import com.belvovio.comparison.internal.core.engine.html.runtime.platform.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.engine.html.runtime.platform.system.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.core.engine.html.runtime.platform.system.collections.generic.ItemQueue;
import com.belvovio.comparison.internal.core.engine.html.runtime.platform.interop.TypeUtils;

import java.util.Iterator;

/**
 * Represents the monitoring object for listening to node changes.
 */
@Internal
@Exposed
public class ChangeDispatcher extends EventDispatcher {
    private LayoutRenderer notifier;
    private ItemQueue<ChangeRecord> pendingChanges;
    /**
     * Nodes whose observer registries hold this dispatcher; both unregister and invoke walk this
     * list.
     */
    private ElementList<Node2> listeners;

    @Exposed
    public void unregister() {
        Iterator iterator = listeners.getListEnumerator();
        try {
            while (iterator.hasNext()) {
                ((Node2) iterator.next()).getRegisteredObservers().remove(this);
            }
        } finally {
            // The enumerator is disposed in finally, even when a removal throws.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Records queued before unregistering are dropped rather than left for a later invoke to
        // deliver.
        pendingChanges.clear();
    }

    @Exposed
    public ItemCollection<ChangeRecord> drainPending() {
        // The copy is taken before clearing, so the caller keeps the records that were queued.
        ItemCollection<ChangeRecord> changes = new ElementList<>(pendingChanges);
        pendingChanges.clear();
        return changes;
    }

    public void invoke() {
        final ElementList<ChangeRecord> changes = new ElementList<>(drainPending());

        Iterator iterator = listeners.getListEnumerator();
        try {
            while (iterator.hasNext()) {
                ((Node2) iterator.next()).getRegisteredObservers().removeTransient(this);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // An empty batch skips delivery, so the notifier is not called with no records.
        if (changes.size() != 0) {
            notifier.deliver(changes, this);
        }
    }

    public void enqueue(ChangeRecord value) {
        pendingChanges.enqueue(value);
    }
}
