/*
 * Keeps the ExtendedAttribute items for one owner and keeps each item's parent link in step with
 * membership. Adding or setting points an item at the owner, while clear, both remove methods and
 * replacing an item reset it to null. The untyped add and set overrides cast and delegate to the
 * typed versions, and getItemObject gives the base class index access. Loops dispose closeable
 * iterators in finally blocks.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.engines.office.tasks.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.engines.office.tasks.private_.Exceptions.CloseableIterator;
import com.belvovio.comparison.internal.engines.office.tasks.private_.Exceptions.StringComparer2;
import com.belvovio.comparison.internal.engines.office.tasks.private_.runtime.IteratorUtils;

import java.util.Comparator;
import java.util.Iterator;

public class ExtendedAttributeCollection extends AttributeCollectionBase {

    /**
     * The owner handed to each attribute stored here; formula and rollup evaluation in
     * ExtendedAttribute read it through getParent.
     */
    private final IAssignable parent;
    private final List<ExtendedAttribute> items;

    ExtendedAttributeCollection(IAssignable parent) {
        this.parent = parent;
        items = new List<>();

        attachItems();
    }

    @Override
    public final void clear() {
        // Parents are detached before the list is emptied, because after clear the items can no
        // longer be reached to reset them.
        Iterator iterator = this.items.iterator();
        try {
            while (iterator.hasNext())
                ((ExtendedAttribute) iterator.next()).setParent(null);
        } finally {
            if (IteratorUtils.isOfType(iterator, CloseableIterator.class))
                ((CloseableIterator) iterator).dispose();
        }

        this.items.clear();
    }

    public final boolean add(ExtendedAttribute value) {
        // Null is refused with false instead of being stored.
        if (value == null)
            return false;

        value.setParent(this.parent);
        items.addItem(value);

        return true;
    }

    @Override
    public final boolean remove(Object item) {
        // The parent is reset before items.remove reports whether anything was removed, so an
        // attribute that is not in this list is detached too. A non-ExtendedAttribute argument
        // fails the cast.
        if (item != null)
            ((ExtendedAttribute) item).setParent(null);

        return this.items.remove(item);
    }

    @Override
    public final ExtendedAttribute get(int index) {
        return items.getItem(index);
    }

    final ExtendedAttribute getAt(int index) {
        return get(index);
    }

    public final ExtendedAttribute set(int i, ExtendedAttribute value) {
        // Detaches and returns the replaced attribute. A null value can be stored, leaving that
        // slot empty.
        ExtendedAttribute oldValue = this.items.getItem(i);

        if (oldValue != null)
            oldValue.setParent(null);

        this.items.setItem(i, value);

        if (value != null)
            value.setParent(parent);

        return oldValue;
    }

    @Override
    public final int size() {
        return this.items.size();
    }

    private void attachItems() {
        Iterator iterator = this.items.iterator();
        try {
            while (iterator.hasNext()) {
                ((ExtendedAttribute) iterator.next()).setParent(this.parent);
            }
        } finally {
            if (IteratorUtils.isOfType(iterator, CloseableIterator.class))
                ((CloseableIterator) iterator).dispose();
        }
    }

    @Override
    public Iterator<ExtendedAttribute> iterator() {
        return this.items.iterator();
    }

    @Override
    public final ExtendedAttribute remove(int index) {
        // The item is read before removeAt so it can still be detached and returned.
        ExtendedAttribute item = this.items.getItem(index);
        if (item != null)
            item.setParent(null);
        this.items.removeAt(index);
        return item;
    }

    /**
     * Orders attributes by fieldId with null attributes first: (null, x) gives -1, (x, null) gives
     * 1 and two nulls give 0. Field ids are compared by StringComparer2 with mode 4.
     */
    private static class FieldIdComparer implements Comparator {

        public final int compareFieldIds(ExtendedAttribute field1, ExtendedAttribute field2) {
            if (field1 == null && field2 == null) {
                return 0;
            } else if (field1 == null) {
                return -1;
            } else if (field2 == null) {
                return 1;
            } else {
                return StringComparer2.compare(field1.getFieldId(), field2.getFieldId(), (short)4);
            }
        }

        @Override
        public int compare(Object arg0, Object arg1) {
            return this.compareFieldIds((ExtendedAttribute)arg0, (ExtendedAttribute)arg1);
        }
    }

    @Override
    public void sort(Comparator comparator) {
        // The base class does the sorting with the caller's comparator.
        super.sort(comparator);
    }

    @Override
    Object getItemObject(int index) {
        return getAt(index);
    }

    @Override
    public Object set(int index, Object item) {
        // The untyped overrides cast to ExtendedAttribute, so any other element type throws
        // ClassCastException.
        return set(index, (ExtendedAttribute)item);
    }

    @Override
    public boolean add(Object item) {
        return add((ExtendedAttribute)item);
    }
}
