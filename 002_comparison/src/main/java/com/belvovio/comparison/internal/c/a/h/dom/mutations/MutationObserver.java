/*
 * Collects mutation records for one observer and hands them to its callback. enqueue appends
 * records to a first-in, first-out queue, and takeRecords drains that queue into a new list.
 * invoke drains the queue the same way, drops the transient registrations from each node in the
 * nodes list, and then calls the callback only if at least one record was drained. disconnect
 * removes this observer from every node in the list and discards any queued records, so those
 * records are never delivered.
 */
package com.belvovio.comparison.internal.c.a.h.dom.mutations;

import com.belvovio.comparison.internal.c.a.h.dom.DOMObject;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.Queue;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

import java.util.Iterator;

/**
 * The MutationObserver class.
 *
 */
@DOMObjectAttribute
@DOMNameAttribute
public class MutationObserver extends DOMObject {
    /**
     * Pending records in arrival order, emptied by takeRecords, invoke and disconnect.
     */
    private Queue<MutationRecord> records = new Queue<MutationRecord>();
    private List<Node> nodes = new List<Node>();
    /**
     * Stays null when the no-argument constructor is used.
     */
    private MutationCallback callback;

    /**
     * Initializes a new instance of the MutationObserver class.
     */
    public MutationObserver() {
    }

    /**
     * Initializes a new instance of the MutationObserver class.
     *
     * @param callback The callback.
     */
    public MutationObserver(MutationCallback callback) {
        this.callback = callback;
    }

    /**
     * Disconnects this instance.
     */
    @DOMNameAttribute
    public void disconnect() {
        Iterator iterator = nodes.iterator();
        try {
            while (iterator.hasNext()) {
                Node node = (Node) iterator.next();
                node.getRegisteredObservers().remove(this);
            }
        } finally {
            // Runs even if a removal throws, and disposes the iterator only when its type supports
            // disposal.
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // The queue is cleared after unregistering, so records queued before disconnect are not
        // returned by a later takeRecords.
        records.clear();
    }

    /**
     * Takes the records.
     *
     * @return IGenericEnumerable&lt;MutationRecord&gt;
     */
    @DOMNameAttribute
    public IGenericEnumerable<MutationRecord> takeRecords() {
        // The queue is copied before it is cleared, so the returned list keeps the records. For
        // example, with three queued records the caller gets a list of three and the queue is left
        // empty.
        List<MutationRecord> result = new List<MutationRecord>(records);
        records.clear();
        return result;
    }

    /**
     * Invokes this instance.
     */
    public void invoke() {
        // The queue is drained before the callback runs, so records enqueued during the callback
        // wait for the next invoke.
        List<MutationRecord> lst = new List<MutationRecord>(takeRecords());
        Iterator iterator = nodes.iterator();
        try {
            while (iterator.hasNext()) {
                Node node = (Node) iterator.next();
                // Only transient registrations are removed here; the other registrations stay
                // until disconnect.
                node.getRegisteredObservers().removeTransient(this);
            }
        } finally {
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Skips the callback when nothing was queued, so an idle observer is not called.
        if (lst.size() != 0) {
            callback.invoke(lst, this);
        }
    }

    /**
     * Enqueues the specified record.
     *
     * @param record The record.
     */
    public void enqueue(MutationRecord record) {
        records.enqueue(record);
    }
}
