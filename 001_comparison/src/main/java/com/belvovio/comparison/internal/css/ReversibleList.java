/*
 * Keeps items in an ArrayList and iterates them front to back, or back to front when the reversed
 * flag is set. That flag is fixed at construction. The constructors start from one item, from
 * nothing, or from a range copied out of another list with ListUtil.getRange.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.common.engine.document.internal.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;

class ReversibleList<T> implements Iterable<T>
{
    private boolean reversed;
    private ArrayList<T> items;
    
    ReversibleList(final T t) {
        this(false);
        ListUtil.add(this.items, t);
    }
    
    ReversibleList(final boolean reversed) {
        this.items = new ArrayList<T>();
        this.reversed = reversed;
    }
    
    private ReversibleList(final Iterable<T> iterable, final boolean reversed) {
        this(reversed);
        ListUtil.addAll(this.items, iterable);
    }
    
    ReversibleList(final ArrayList<T> list, final int n, final int n2, final boolean reversed) {
        this(ListUtil.getRange(list, n, n2), reversed);
    }
    
    final boolean isReversed() {
        return this.reversed;
    }
    
    final void add(final T t) {
        ListUtil.add(this.items, t);
    }
    
    @Override
    public Iterator<T> iterator() {
        // The iterator works on this list's own ArrayList rather than a snapshot. The end index is
        // recomputed on each hasNext, so items added during iteration are reached in forward
        // order.
        return new ReversibleListIterator(this.items, this.reversed);
    }
    
    // hasNext() moves the cursor; next() returns the item at the cursor
    final class ReversibleListIterator implements Iterator<T>
    {
        private ArrayList<T> items;
        private boolean reversed;
        private int index;
        
        ReversibleListIterator(final ArrayList<T> items, final boolean reversed) {
            // An index of -1 means iteration has not started. The first hasNext jumps to the start
            // index instead of stepping.
            this.index = -1;
            this.items = items;
            this.reversed = reversed;
        }

        private int getStartIndex() {
            if (this.reversed) {
                return this.items.size() - 1;
            }
            return 0;
        }

        private int getEndIndex() {
            if (this.reversed) {
                return 0;
            }
            return this.items.size() - 1;
        }
        
        @Override
        public final boolean hasNext() {
            if (this.items.size() == 0) {
                return false;
            }
            if (this.index == -1) {
                this.index = this.getStartIndex();
                return true;
            }
            if (this.index == this.getEndIndex()) {
                return false;
            }
            if (this.reversed) {
                --this.index;
            }
            else {
                ++this.index;
            }
            return true;
        }

        @Override
        public final T next() {
            if (this.index == -1) {
                throw new IllegalStateException("An enumeration should be started before accessing current value.");
            }
            return this.items.get(this.index);
        }
        
        @Override
        public final void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
