/*
 * Exposes a queue as an ItemCollection whose iterators use up the queue as they go. hasNext takes
 * the head off the queue and stores it, and next returns the stored element. Calls must therefore
 * alternate: two hasNext calls in a row remove two elements, and next returns only the second.
 */
package com.belvovio.comparison.internal.c.a.h.f.iter;

import com.belvovio.comparison.internal.engine.web.html.runtime.system.lang.collections.Enumerator;
import com.belvovio.comparison.internal.engine.web.html.runtime.system.lang.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.engine.web.html.runtime.system.lang.collections.generic.Queue;
import com.belvovio.comparison.internal.engine.web.html.runtime.system.lang.collections.generic.ResettableIterator;

import java.util.Iterator;

public class QueueIterable<T> implements ItemCollection<T> {

    private static class QueueIterator<T> implements ResettableIterator<T> {

        private Queue<T> queue;

        public QueueIterator(Queue<T> value) {
            queue = value;
        }

        @Override
        public void dispose() {

        }

        // Consumes the queue: each successful call takes the next element off it.
        @Override
        public boolean hasNext() {
            // An empty queue returns false and leaves current as it was.
            if (queue.size() != 0) {
                current = queue.dequeue();
                return true;
            }

            return false;
        }

        /**
         * Holds the element taken off the queue most recently; it is null until the first true
         * hasNext.
         */
        private T current;

        @Override
        public void reset() {

        }

        @Override
        public T next() {
            return current;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    private Queue<T> queue;

    public QueueIterable(Queue<T> value) {
        queue = value;
    }

    @Override
    public ResettableIterator<T> getIterator() {
        // Every iterator shares this one queue, so elements taken by one are gone for the others
        // and for later calls, and reset cannot bring them back.
        return new QueueIterator<T>(queue);
    }

    @Override
    public Enumerator getEnumerator() {
        return getIterator();
    }

    @Override
    public Iterator iterator() {
        return getIterator();
    }
}
