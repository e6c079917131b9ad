/*
 * Helpers over iterables. count and first take a shortcut when the source also implements a sized
 * or indexed collection type, and otherwise walk it. filter wraps a source in a lazy
 * FilteringIterator that tests items only as iteration proceeds. count and first reject a null
 * source with ArgumentNullException2.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.layout5.platform.collections.DisposableIterator;
import com.belvovio.comparison.internal.layout5.platform.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.platform.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.platform.collections.SizedCollection;
import com.belvovio.comparison.internal.layout5.platform.runtime.Iterables;
import com.belvovio.comparison.internal.layout5.platform.system.Condition;

import java.util.Iterator;

class IterableUtils {
    public static <T> int count(Iterable<T> iterable) {
        if (iterable == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{
                    -112
            }));
        }
        // A sized collection reports its size directly; otherwise every element is walked once,
        // which consumes a one-pass source.
        SizedCollection sized = Iterables.asType(iterable, SizedCollection.class);
        if (sized != null) {
            return sized.size();
        }
        int i = 0;
        for (T o : iterable) {
            i++;
        }
        return i;
    }

    public static <T> T first(Class<T> c, NodeSequence<T> source) {
        if (source == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{
                    -112
            }));
        }
        // An indexed, non-empty source answers with item 0; an empty one falls through to the
        // iterator.
        ItemAccess<T> items = Iterables.asType(source, ItemAccess.class);
        if (items != null && items.size() > 0) {
            return items.size() > 0 ? (T) items.getItem(0) : (T) Iterables.defaultValue(c);
        }
        DisposableIterator enumerator = source.openIterator();
        // The iterator is disposed whether or not an element was found.
        try {
            if (enumerator.hasNext()) {
                return (T) enumerator.next();
            }
        } finally {
            if (enumerator != null) {
                enumerator.dispose();
            }
        }
        // An empty source gives Iterables.defaultValue(c) instead of throwing.
        return (T) Iterables.defaultValue(c);
    }

    public static <T> Iterable<T> filter(Iterable<T> iterable, Condition<T> predicate) {
        return new FilteringIterator<>(iterable, predicate);
    }

    private static final class FilteringIterator<T> extends Cursor2<T> {
        private Iterator<T> iterator;
        private final Condition<T> predicate;
        private final Iterable<T> source;

        public FilteringIterator(Iterable<T> iterable, Condition<T> condition) {
            source = iterable;
            predicate = condition;
        }

        @Override
        public boolean hasNext() {
            // The source iterator is opened on the first hasNext call, not at construction, so
            // creating the filter reads nothing.
            if (iterator == null) {
                iterator = source.iterator();
            }
            // Skips items until one passes the predicate and stores it with setValue; returns
            // false once the source is exhausted.
            while (iterator.hasNext()) {
                T o = iterator.next();
                if (predicate.test(o)) {
                    setValue(o);
                    return true;
                }
            }
            return false;
        }
    }
}
