/*
 * Keeps a two-way cursor over an ArrayList2 that can read, insert, replace and remove elements in
 * place. Two ints carry its state. position is the gap between elements where the next insert or
 * read happens. lastIndex is the element most recently returned, which remove and set act on. next
 * and previous move the gap and record lastIndex; remove clears it again.
 */
package com.belvovio.comparison.internal.c.a.pd.e.rendering;

import com.belvovio.comparison.internal.shared.lib.pdf.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.shared.lib.pdf.engine.runtime.base.ParserException;

public class ListCursor<T> implements ClearStateOp<T>, Artifact<T> {
    private ArrayList2<T> list;
    /**
     * Index of the element next() would return; previous() returns the one at position - 1.
     */
    private int position = 0;
    /**
     * -1 means no element has been returned since the last move or removal.
     */
    private int lastIndex = -1;

    public ListCursor(ArrayList2<T> list) {
        this.list = list;
    }

    public ListCursor(ArrayList2<T> list, int position) {
        this.list = list;
        this.position = position;
    }

    /**
     * Throws ParserException when there is no element last returned. After a removal, lastIndex is
     * -1 until the next move.
     */
    public void remove() {
        if (lastIndex >= 0) {
            list.removeAt(lastIndex);
            // The cursor must follow the shifted elements. After next() from 0, position is 1 and
            // lastIndex is 0; removing index 0 moves everything left, so position drops to 0.
            // After previous(), lastIndex equals position and nothing shifts before it.
            if (lastIndex < position) {
                position--;
            }
            lastIndex = -1;
        } else {
            throw new ParserException();
        }
    }

    public void set(T e) {
        // Replaces the element at lastIndex, the one last returned by next() or previous().
        list.set_Item(lastIndex, e);
    }

    public void add(T e) {
        // The inserted element sits before the cursor, so a following next() returns the element
        // that was already at this position.
        list.insertItem(position++, e);
    }

    public boolean hasNext() {
        return list != null && (position < list.size());
    }

    public T next() {
        if (position < list.size()) {
            lastIndex = position;
            return list.get_Item(position++);
        }
        throw new ParserException();
    }

    public boolean hasPrevious() {
        return position > 0;
    }

    public T previous() {
        if (position > 0) {
            lastIndex = position - 1;
            return list.get_Item(--position);
        }
        throw new ParserException();
    }

    public int nextIndex() {
        return position;
    }

    public int previousIndex() {
        return position - 1;
    }
}
