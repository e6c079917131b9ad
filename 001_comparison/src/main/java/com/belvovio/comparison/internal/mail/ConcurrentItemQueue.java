/*
 * Holds QueueItem objects in an unbounded lock-free FIFO queue and exposes them through a
 * resettable iterator that walks from head to tail.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.mail.system.collections.ICollection;
import com.belvovio.comparison.internal.mail.system.collections.ResettableIterator;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ConcurrentItemQueue implements ICollection<QueueItem> {

    /**
     * Its iterators are weakly consistent, so concurrent changes never cause
     * ConcurrentModificationException.
     */
    private final ConcurrentLinkedQueue<QueueItem> items = new ConcurrentLinkedQueue<QueueItem>();

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public Object getSyncRoot() {
        return null;
    }

    @Override
    public void copyTo(ArrayUtils destination, int offset) {
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    class QueueIterator implements ResettableIterator {

        private Iterator<QueueItem> queueIterator;

        public QueueIterator() {
            queueIterator = items.iterator();
        }

        @Override
        public boolean hasNext() {
            return queueIterator.hasNext();
        }

        public QueueItem nextItem() {
            return queueIterator.next();
        }

        @Override
        public void reset() {
            queueIterator = items.iterator();
        }

        @Override
        public Object next() {
            return nextItem();
        }

        /**
         * Removes the last returned item from the queue itself.
         */
        @Override
        public void remove() {
            queueIterator.remove();
        }
    }

    @Override
    public ResettableIterator<QueueItem> iterator() {
        return new QueueIterator();
    }

}
