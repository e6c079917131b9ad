/*
 * Ordered list of WorkWeek objects that can grow but never shrink: adds and inserts go to the
 * list, while clear, remove(Object) and removeElement always throw UnsupportedOperationException.
 * Lookups, iteration and size read the same list, and the Object overloads cast and forward to the
 * typed methods.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List;

import java.util.Comparator;
import java.util.Iterator;

public class WorkWeekCollection extends AttributeCollectionBase {
    //#region Fields
    private final Calendar calendar;
    private final IGenericList<WorkWeek> items;
    //#endregion

    //#region Constructors

    /**
     Initializes a new instance of the {@link WorkWeekCollection} class.

     @param calendar The parent calendar.
     */
    WorkWeekCollection(Calendar calendar) {
        this.calendar = calendar;
        items = new List<WorkWeek>();
    }
    //#endregion

    //#region Methods
    public final boolean add(WorkWeek item) {
        items.addItem(item);
        return true;
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public final boolean contains(Object item) {
        // The cast throws ClassCastException for a non-WorkWeek argument instead of returning
        // false; null passes the cast.
        return items.containsItem((WorkWeek) item
        );
    }

    /**
     Gets the week with given index.

     @param index Index of the week.
     @return Week at the given index.
     */
    final WorkWeek getWeekAt(int index) {
        return items.getItem(index);
    }

    @Override
    public final int indexOf(Object item) {
        // Same cast as contains, so a non-WorkWeek argument throws rather than yielding -1.
        return items.indexOfItem((WorkWeek) item
        );
    }

    /**
     Inserts a week at the given index.
     */
    final void insertWeek(int index, WorkWeek item) {
        items.insertItem(index, item);
    }

    @Override
    public final boolean isReadOnly() {
        return false;
    }

    @Override
    public final Iterator<WorkWeek> iterator() {
        return items.iterator();
    }

    @Override
    public final boolean remove(Object item) {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public final int size() {
        return items.size();
    }
    //#endregion

    //#region Methods
    @Override
    final void removeElement(int index) {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
    }

    /**
     * Forwards to insertWeek, so both insert paths use one list call.
     */
    public void add(int index, WorkWeek element) {
        insertWeek(index, element);
    }

    @Override
    public WorkWeek get(int index) {
        return getWeekAt(index);
    }

    @Override
    public void sort(Comparator comparator) {
        // Only delegates; the sort itself is inherited.
        super.sort(comparator);
    }

    @Override
    Object getElement(int index) {
        return getWeekAt(index);
    }

    @Override
    public void add(int index, Object element) {
        // A non-WorkWeek element throws ClassCastException before anything is inserted.
        add(index, (WorkWeek) element);
    }

    @Override
    public boolean add(Object element) {
        // Casts and forwards to the typed add, which always returns true.
        return add((WorkWeek) element);
    }
    //#endregion
}
