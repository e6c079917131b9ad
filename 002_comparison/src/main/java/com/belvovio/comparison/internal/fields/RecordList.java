/*
 * Adapts an ObjectList of FieldEntry objects to java.util.List and ties every entry to one owner
 * object. Both constructors set the owner on the entries already present, and addRecord sets it on
 * each entry it adds. The AbstractList overrides cast their arguments and delegate to the typed
 * record methods, so a non-FieldEntry value fails with ClassCastException.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.formats.project.system.collections.Enumerable;
import com.belvovio.comparison.internal.core.formats.project.system.collections.ObjectComparer;
import com.belvovio.comparison.internal.core.formats.project.system.collections.ObjectList;

import java.util.AbstractList;
import java.util.Iterator;

public class RecordList extends AbstractList {
    private final ObjectList<FieldEntry> items;
    private final Object owner;

    /**
     * The given list is kept by reference rather than copied, so changes made through either side
     * show up in both, and its existing entries are re-owned.
     */
    RecordList(ObjectList<FieldEntry> items, Object value) {
        this.owner = value;
        this.items = items;
        bindOwner();
    }

    RecordList(Object value) {
        this.owner = value;
        this.items = new ObjectList<>();
        bindOwner();
    }

    @Override
    public Iterator<FieldEntry> iterator() {
        return this.items.iterateItems();
    }

    /**
     * Any exception, including the NullPointerException from a null value, becomes false. Because
     * the owner is set before the add, an entry whose add fails may still have its owner changed.
     */
    public boolean addRecord(FieldEntry value) {
        boolean result;
        try {
            value.setOwner(this.owner);
            this.items.addItem(value);
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public FieldEntry getRecord(int value) {
        return this.items.getItem(value);
    }

    /**
     * The entry is fetched before removal so that it can be returned.
     */
    public FieldEntry removeRecord(int value) {
        FieldEntry entry = this.items.getItem(value);
        this.items.removeAt(value);
        return entry;
    }

    /**
     * Returns the entry that was replaced.
     */
    public FieldEntry setRecord(int value, FieldEntry record) {
        FieldEntry entry = this.items.getItem(value);
        this.items.setItem(value, record);
        return entry;
    }

    @Override
    public int size() {
        return this.items.size();
    }

    void addAllRecords(Enumerable<FieldEntry> collection) {
        for (FieldEntry record : collection) {
            addRecord(record);
        }
    }

    /**
     * Builds a new ObjectList from the items, so the caller receives a separate list object.
     */
    ObjectList<FieldEntry> copyItems() {
        return new ObjectList<>(this.items);
    }

    /**
     * Sorts in place by compareTo on the field ids; an entry with a null field id makes the sort
     * throw NullPointerException.
     */
    void sortRecords() {
        this.items.sort(new FieldIdComparator());
    }

    // every entry gets this list's owner
    private void bindOwner() {
        for (FieldEntry entry : this.items) {
            entry.setOwner(owner);
        }
    }

    @Override
    public Object remove(int index) {
        return removeRecord(index);
    }

    @Override
    public Object set(int index, Object o) {
        return setRecord(index, (FieldEntry) o);
    }

    @Override
    public Object get(int index) {
        return getRecord(index);
    }

    /**
     * Returns addRecord's result, so a failed add reports false instead of throwing.
     */
    @Override
    public boolean add(Object object) {
        return addRecord((FieldEntry) object);
    }

    private class FieldIdComparator extends ObjectComparer {
        public int compareFieldIds(FieldEntry a, FieldEntry b) {
            return a.getFieldId().compareTo(b.getFieldId());
        }

        @Override
        public int compare(Object a, Object b) {
            return compareFieldIds((FieldEntry) a, (FieldEntry) b);
        }
    }
}
