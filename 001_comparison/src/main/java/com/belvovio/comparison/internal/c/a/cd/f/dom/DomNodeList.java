/*
 * Wraps an ItemList given at construction and presents it as a DomNodeListOf. iterator() hands out
 * that list's own iterator directly. A nested iterator class forwards hasNext, reset, dispose and
 * next to an inner CadIterator and refuses remove.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dom;

import com.belvovio.comparison.internal.ported.core.engine.lang.system.collections.CadIterator;
import com.belvovio.comparison.internal.collections3.ItemList;

public class DomNodeList<T extends DomNode> implements DomNodeListOf<T> {
    private ItemList<T> items;

    /**
     * Keeps the reference instead of a copy, so later changes to that list show through here. A
     * null list leads iterator() to throw NullPointerException.
     */
    public DomNodeList(ItemList<T> items) {
        this.items = items;
    }

    @Override
    public CadIterator<T> iterator() {
        return this.items.iterator();
    }

    /**
     * Every call forwards to the wrapped iterator except remove, which always throws
     * UnsupportedOperationException.
     */
    private static class NodeListIterator<T extends DomNode> implements CadIterator {
        private CadIterator<T> iterator;

        @Override
        public boolean hasNext() {
            return this.iterator.hasNext();
        }

        @Override
        public void reset() {
            this.iterator.reset();
        }

        /**
         * The cast to T is unchecked; a wrong element type surfaces later, where the caller uses
         * it.
         */
        public T nextItem() {
            return (T) this.iterator.next();
        }

        @Override
        public void dispose() {
            this.iterator.dispose();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return this.nextItem();
        }
    }
}
