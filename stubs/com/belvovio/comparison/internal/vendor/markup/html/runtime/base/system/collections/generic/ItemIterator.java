// Stand-in for the HTML engine's typed enumerator
// (internal.vendor.markup.html.runtime.base.system.collections.generic), which stands nowhere in the
// tree: a Java iterator.
package com.belvovio.comparison.internal.vendor.markup.html.runtime.base.system.collections.generic;

import com.belvovio.comparison.internal.vendor.markup.html.runtime.base.system.collections.Enumerator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public interface ItemIterator<T> extends Iterator<T>, Enumerator {

    /** An iterator over a copy of the items, as they are when it is made. */
    static <T> ItemIterator<T> over(Iterable<? extends T> items) {
        List<T> copy = new ArrayList<>();
        items.forEach(copy::add);
        Iterator<T> iterator = copy.iterator();
        return new ItemIterator<T>() {
            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public T next() {
                return iterator.next();
            }
        };
    }
}
