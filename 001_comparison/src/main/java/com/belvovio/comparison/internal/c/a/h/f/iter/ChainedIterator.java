/*
 * Walks a list of resettable iterators one after another as if they were a single sequence. The
 * field current marks the iterator being read. hasNext moves it to the next list entry whenever it
 * runs dry, and sets it to null after the last entry. next reads straight from current, so each
 * next call is meant to follow a true hasNext. reset and dispose are passed on to every iterator
 * in the list.
 */
package com.belvovio.comparison.internal.c.a.h.f.iter;

import com.belvovio.comparison.internal.engine.web.html.runtime.system.lang.Disposable;
import com.belvovio.comparison.internal.engine.web.html.runtime.system.lang.collections.generic.ElementList;
import com.belvovio.comparison.internal.engine.web.html.runtime.system.lang.collections.generic.ResettableIterator;
import com.belvovio.comparison.internal.engine.web.html.runtime.system.util.TypeUtils;

import java.util.Iterator;

public class ChainedIterator<E> implements ResettableIterator<E> {

    /**
     * Kept by reference, so it is the very list the caller passed in.
     */
    private final ElementList<ResettableIterator<E>> iterators;

    /**
     * Null means no iterator remains, which is also the state from the start when the list is
     * empty.
     */
    private ResettableIterator<E> current;


    public ChainedIterator(ElementList<ResettableIterator<E>> iterators) {
        this.iterators = iterators;
        current = iterators.size() > 0 ? iterators.get_Item(0) : null;
    }

    @Override
    public void dispose() {

        Iterator iterator = iterators.toIterator();
        try {
            while (iterator.hasNext()) {
                ((ResettableIterator) iterator.next()).dispose();
            }
        } finally {
            // The list's own enumerator is released even if one element's dispose throws.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    // When the current iterator is exhausted, moves on to the next one in the list.
    @Override
    public boolean hasNext() {
        if (current == null) {
            return false;
        } else if (current.hasNext()) {
            return true;
        } else {
            // The position is found by looking current up in the list rather than being stored;
            // for example, exhausting A in [A, B] finds index 0 and moves to B at index 1.
            int indexOf = iterators.indexOf(current);
            indexOf++;

            if (indexOf < iterators.size()) {
                current = iterators.get_Item(indexOf);
            } else {
                current = null;
            }
        }

        // Repeats the check on the new current, ending at an iterator that has elements or at
        // null.
        return hasNext();
    }

    @Override
    public void reset() {
        Iterator iterator = iterators.toIterator();
        try {
            while (iterator.hasNext()) {
                ((ResettableIterator) iterator.next()).reset();
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Points back at the first entry so the walk starts over.
        current = iterators.size() > 0 ? iterators.get_Item(0) : null;
    }

    @Override
    public E next() {
        return current.next();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
