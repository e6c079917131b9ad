package com.belvovio.comparison.internal.layout5;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Keeps authors in an ItemCollection and moves some removed authors into a second removedAuthors
 * collection. The untyped BaseList overrides (addItem, removeItem, get, elementAt) cast to Author
 * and forward to the typed methods. So every addition goes through checkUnique, which rejects
 * blank or repeated names, and every removal goes through retireAuthor, whose result depends on
 * the author's state. clear is refused with NotSupportedException instead of emptying the list.
 */
public class AuthorList extends BaseList {
    private com.belvovio.comparison.internal.core.common.layout.runtime.collections.ItemCollection<Author> authors = new com.belvovio.comparison.internal.core.common.layout.runtime.collections.ItemCollection<Author>();
    private com.belvovio.comparison.internal.core.common.layout.runtime.collections.ItemCollection<Author> removedAuthors = new com.belvovio.comparison.internal.core.common.layout.runtime.collections.ItemCollection<>();

    AuthorList() {
    }

    /**
     * checkUnique runs first, so a blank or repeated name throws and the list stays unchanged.
     */
    public final void addAuthor(Author item) {
        checkUnique(item);
        authors.addItem(item);
    }

    @Override
    public final void clear() {
        throw new com.belvovio.comparison.internal.core.common.layout.errors.NotSupportedException(StringDecoder.decode(new byte[]{}));
    }

    final Author itemAt(int index) {
        return authors.getItem(index);
    }

    public final Author getAuthor(int index) {
        return authors.getItem(index);
    }

    @Override
    public final boolean isReadOnly() {
        return false;
    }

    @Override
    public final Iterator<Author> iterator() {
        return authors.getIterator();
    }

    /**
     * Drops the boolean from retireAuthor, but any exception it throws still reaches the caller.
     */
    public final void removeAuthor(Author item) {
        retireAuthor(item);
    }

    /**
     * The order of checks decides the outcome. Null returns false. A selected author is removed
     * directly and is not recorded in removedAuthors. An unselected author at level 0 throws
     * InvalidOperationException, whether or not it is in the list. Otherwise removal is tried, and
     * the author is recorded only if it was actually removed. Example: an unselected level-2
     * author in the list is removed, recorded, and true is returned; the same author not in the
     * list gives false.
     */
    public final boolean retireAuthor(Author item) {
        if (item == null) {
            return false;
        }
        if (item.isSelected()) {
            return authors.removeItem(item);
        } else if (item.getLevel() == 0) {
            throw new com.belvovio.comparison.internal.core.common.layout.errors.InvalidOperationException(StringDecoder.decode(new byte[]{}));
        } else if (authors.removeItem(item)) {
            removedAuthors.addItem(item);
            return true;
        }
        return false;
    }

    @Override
    public final int size() {
        return authors.size();
    }

    /**
     * A null-or-empty name is rejected before any scan. Then every stored author is compared by
     * name with EmptyValues.areEqual, so the cost grows with list size. The first clash throws
     * FormatArgumentException, with a message formatted from the clashing name.
     */
    private void checkUnique(Author object) {
        if (com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.EmptyValues.isNullOrEmpty(object.getName())) {
            throw new com.belvovio.comparison.internal.parser.errors.FormatArgumentException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
        Iterator<Author> iterator = authors.getIterator();
        // The finally block disposes the iterator both when the scan ends and when a duplicate
        // throws. The cast there needs getIterator to return a CloseableIterator.
        try {
            while (iterator.hasNext()) {
                Author item = iterator.next();
                if (com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.EmptyValues.areEqual(item.getName(), object.getName())) {
                    String message = com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.EmptyValues.format(StringDecoder.decode(new byte[]{}), new Object[]{
                            item.getName()
                    });
                    throw new com.belvovio.comparison.internal.parser.errors.FormatArgumentException(message);
                }
            }
        } finally {
            ((com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.CloseableIterator) iterator).dispose();
        }
    }

    @Override
    public void sort(Comparator comparator) {
        super.sort(comparator);
    }

    @Override
    public void removeItem(Object item) {
        // The cast means a non-Author argument fails with ClassCastException before anything is
        // removed.
        removeAuthor((Author) item);
    }

    @Override
    Object elementAt(int index) {
        return itemAt(index);
    }

    @Override
    public void addItem(Object value) {
        addAuthor((Author) value);
    }

    @Override
    public Object get(int index) {
        return getAuthor(index);
    }
}
