/*
 * Gathers several source collections into one collection. Each source is wrapped in a
 * MappedIterator that filters its elements and converts them to E. Sources are read in the order
 * they were added. Every getIterator, getEnumerator or iterator call returns a new ChainedIterator
 * over the same list of MappedIterators. The positions those wrappers hold are therefore shared by
 * all returned iterators.
 */
package com.belvovio.comparison.internal.c.a.h.f.iter;

import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.engine.web.html.runtime.system.lang.collections.Enumerator;
import com.belvovio.comparison.internal.engine.web.html.runtime.system.lang.collections.generic.ElementList;
import com.belvovio.comparison.internal.engine.web.html.runtime.system.lang.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.engine.web.html.runtime.system.lang.collections.generic.ResettableIterator;

import java.util.Iterator;

public class CompositeIterable<E> implements ItemCollection<E> {

    /**
     * Grows by one MappedIterator for each addMapped or addFiltered call.
     */
    private final ElementList<ResettableIterator<E>> iterators = new ElementList<ResettableIterator<E>>();

    public CompositeIterable() {
    }

    public CompositeIterable(ItemCollection<E> source, final ValueGetter<E, Boolean> filter) {
        this();

        // Identity mapping, so only the filter applies.
        addFiltered(source, new ValueGetter<E, E>() {
            @Override
            public E invoke(E param) {
                return param;
            }
        }, filter);
    }

    public <T> void addMapped(ItemCollection<T> source, ValueGetter<T, E> mapper) {
        addFiltered(source, mapper, null);
    }


    public <T> void addFiltered(ItemCollection<T> source, ValueGetter<T, E> mapper, ValueGetter<T, Boolean> filter) {
        // A null filter selects the two-argument MappedIterator, which accepts every element;
        // addMapped always takes this path, and so does the filtering constructor when it is given
        // a null filter.
        MappedIterator<T, E> mapped = filter == null ? new MappedIterator<T, E>(source, mapper) : new MappedIterator<T, E>(source, mapper, filter);

        iterators.addItem(mapped);
    }

    @Override
    public ResettableIterator<E> getIterator() {
        return new ChainedIterator<E>(iterators);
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
