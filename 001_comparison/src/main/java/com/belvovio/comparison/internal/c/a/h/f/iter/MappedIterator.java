/*
 * Adapts an iterator over T into one over E. mapper converts each element that next returns, and
 * filter decides in hasNext whether the element read from the source counts. Every method reaches
 * the source through the Lazy field, so the collection's getIterator is not called at
 * construction. dispose and reset are passed straight through to the source iterator.
 */
package com.belvovio.comparison.internal.c.a.h.f.iter;

import com.belvovio.comparison.internal.delegates.Lazy;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.engine.web.html.runtime.delegates.ValueSupplier;
import com.belvovio.comparison.internal.engine.web.html.runtime.system.lang.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.engine.web.html.runtime.system.lang.collections.generic.ResettableIterator;

public class MappedIterator<T, E> implements ResettableIterator<E> {

    private final ValueGetter<T, E> mapper;
    private final ValueGetter<T, Boolean> filter;
    private Lazy<ResettableIterator<T>> source;


    public MappedIterator(final ItemCollection<T> items, final ValueGetter<T, E> mapper, final ValueGetter<T, Boolean> filter) {
        // The source iterator is created on first use.
        source = new Lazy<ResettableIterator<T>>(new ValueSupplier() {
            public ResettableIterator<T> createIterator() {
                return items.getIterator();
            }

            @Override
            public Object invoke() {
                return createIterator();
            }
        });
        this.mapper = mapper;
        this.filter = filter;
    }

    /**
     * Supplies a filter that returns true for every element, so only the mapper changes the
     * output.
     */
    public MappedIterator(ItemCollection<T> items, ValueGetter<T, E> mapper) {
        this(items, mapper, new ValueGetter<T, Boolean>() {
            public Boolean test(T t) {
                return true;
            }

            @Override
            public Boolean invoke(T tTFSelectionElement) {
                return test(tTFSelectionElement);
            }
        });
    }


    @Override
    public void dispose() {
        source.getValue().dispose();
    }

    // Skips elements the filter rejects.
    @Override
    public boolean hasNext() {
        boolean hasNext = source.getValue().hasNext();
        // Whenever the source has an element, this reads it with next and hands it to the filter.
        // A false result runs the check again, adding one level of recursion for each rejected
        // element.
        if (hasNext && !filter.invoke(source.getValue().next())) {
            return hasNext();
        } else {
            return hasNext;
        }
    }

    @Override
    public void reset() {
        source.getValue().reset();
    }

    @Override
    public E next() {
        return mapper.invoke(source.getValue().next());
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
