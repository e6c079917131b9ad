/*
 * Copies a collection into a list when constructed, then walks that list by index. The constructor
 * reads the source iterator to the end and then disposes it. After that, hasNext and next only
 * read the private list, so elements added to or removed from the source later are not seen. A
 * cursor starting at -1 tracks the last element returned.
 */
package com.belvovio.comparison.internal.core.shared.html.framework.iteration;

import com.belvovio.comparison.internal.core.shared.html.framework.platform.lang.collections.generic.OdfParseException;
import com.belvovio.comparison.internal.core.shared.html.framework.platform.lang.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.shared.html.framework.platform.lang.collections.generic.ItemSet;
import com.belvovio.comparison.internal.core.shared.html.framework.platform.lang.Disposable;
import com.belvovio.comparison.internal.core.shared.html.framework.platform.lang.TiffImageException;
import com.belvovio.comparison.internal.core.shared.html.framework.platform.runtime.TypeUtils;

import java.util.Iterator;

public class CollectionIterator<T> implements Enumerator {
    private ItemSet<T> items = new ElementList<>();
    /**
     * -1 means nothing has been returned yet; next pre-increments, so the first call reads
     * position 0.
     */
    private int index = -1;

    public CollectionIterator(OdfParseException<T> collection) {
        Iterator iterator = collection.iterator();
        try {
            while (iterator.hasNext()) {
                items.addItem((T) iterator.next());
            }
        } finally {
            // Runs in finally so a Disposable iterator is released even when reading an element
            // throws part way.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public boolean hasNext() {
        if(items.size() == 0)
            return false;

        // With 3 items, after the third next call index is 2, and 2 + 1 < 3 is false.
        return index + 1 < items.size();
    }

    @Override
    public Object next() {
        if (hasNext()) {
            return items.get_Item(++index);
        } else {
            // Reading past the end throws instead of returning null.
            throw new TiffImageException();
        }
    }
}
