/*
 * Holds an ordered list of CSS values. Two lists are equal when they have the same size and each
 * pair of items in the same position matches by valueEquals, so order matters. Lists can be built
 * empty, with a capacity, as a copy of another list, or from varargs. toText joins the items with
 * spaces.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.ArrayList;
import java.util.Iterator;

class CssValueList implements Iterable<CssValueType>
{
    private ArrayList<CssValueType> items;

    @Override
    public Iterator<CssValueType> iterator() {
        return this.items.iterator();
    }

    CssValueList() {
        super();
        this.items = new ArrayList<CssValueType>();
    }

    CssValueList(final int n) {
        super();
        this.items = new ArrayList<CssValueType>(n);
    }

    /**
     * The new list is sized to the source and gets its items through ListUtil.addAll, so changes
     * to one list's membership do not touch the other.
     */
    CssValueList(final CssValueList list) {
        this(list.items.size());
        ListUtil.addAll(this.items, list.items);
    }

    CssValueList(final CssValueType... array) {
        this();
        ListUtil.addAll(this.items, array);
    }

    /**
     * Folds each item's hashCode as n * 397 ^ h, in list order, so an empty list hashes to 0 and
     * reordering changes the result.
     */
    @Override
    public int hashCode() {
        int n = 0;
        final Iterator<CssValueType> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            n = n * 397 ^ iterator.next().hashCode();
        }
        return n;
    }

    @Override
    public boolean equals(final Object o) {
        if (TypeCast.referenceEquals(null, o)) {
            return false;
        }
        if (TypeCast.referenceEquals(this, o)) {
            return true;
        }
        final CssValueList list;
        if ((list = TypeCast.safeCast(o, CssValueList.class)) == null) {
            return false;
        }
        return this.sameItems(list);
    }

    /**
     * Checks size first and then compares item by item, returning on the first pair that
     * valueEquals rejects; a null argument gives false.
     */
    final boolean sameItems(final CssValueList list) {
        if (TypeCast.referenceEquals(null, list)) {
            return false;
        }
        if (TypeCast.referenceEquals(this, list)) {
            return true;
        }
        if (this.items.size() != list.items.size()) {
            return false;
        }
        for (int i = 0; i < this.items.size(); ++i) {
            if (!this.items.get(i).valueEquals(list.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Wraps the varargs in a temporary list so the same item-by-item comparison applies.
     */
    final boolean matches(final CssValueType... array) {
        return this.sameItems(new CssValueList(array));
    }

    /**
     * Returns size minus one after the add, which callers can use as the new item's index.
     */
    final int add(final CssValueType cssValueType) {
        ListUtil.add(this.items, cssValueType);
        return this.items.size() - 1;
    }

    final void removeAt(final int n) {
        this.items.remove(n);
    }

    final boolean contains(final CssValueType cssValueType) {
        for (int i = 0; i < this.items.size(); ++i) {
            if (this.get(i).valueEquals(cssValueType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A size of -1 means "to the end": with 5 items, n = 2 and size -1, items 2, 3 and 4 are
     * copied. Indexes past the end throw from ArrayList.get.
     */
    final CssValueList subList(final int n, int size) {
        if (size == -1) {
            size = this.items.size() - n;
        }
        final CssValueList list = new CssValueList(size);
        for (int i = 0; i < size; ++i) {
            list.add(this.get(n + i));
        }
        return list;
    }

    /**
     * No space goes before a CssDelimiter, but one goes before the value after it. For values a,
     * "," and b this gives "a, b", if the delimiter writes a comma.
     */
    final String toText() {
        final StringBuilder sb = new StringBuilder();
        for (final CssValueType value : this.items) {
            if (sb.length() > 0 && !(value instanceof CssDelimiter)) {
                sb.append(' ');
            }
            value.appendTo(sb);
        }
        return sb.toString();
    }

    final int size() {
        return this.items.size();
    }

    final CssValueType get(final int n) {
        return this.items.get(n);
    }
}
