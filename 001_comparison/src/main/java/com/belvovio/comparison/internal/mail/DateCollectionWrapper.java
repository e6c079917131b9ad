/*
 * Presents a collection of AddressList values as a collection of java.util.Date. Dates are
 * converted with DateConverter.toDateTime on the way in and back with DateConverter.toDate on the
 * way out. Size, clear, read-only state and removal by index go straight to the wrapped
 * collection. The untyped IItemCollection methods cast their Object arguments to Date and then
 * delegate to the typed ones.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.collections.dictionary.IItemCollection;
import com.belvovio.comparison.internal.collections.dictionary.IResettableIterator;
import com.belvovio.comparison.internal.exceptions.NotImplementedException2;

import java.util.Date;
import java.util.Iterator;

public class DateCollectionWrapper implements IItemCollection {

    /**
     * All storage lives here and the wrapper keeps no state of its own, so a change made through
     * either view is visible in the other.
     */
    private final IItemCollection<AddressList> wrapped;

    public DateCollectionWrapper(IItemCollection<AddressList> wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public int size() {
        return wrapped.size();
    }

    public void addDate(Date item) {
        wrapped.addItem(DateConverter.toDateTime(item));
    }

    @Override
    public void clear() {
        wrapped.clear();
    }

    /**
     * This is a linear scan: each stored element is normalized before comparison, while the
     * converted argument is compared as converted, so a match requires equality after normalizing
     * the stored side only.
     */
    public boolean containsDate(Date item) {
        AddressList date = DateConverter.toDateTime(item);

        Iterator iterator = wrapped.iterator();
        while (iterator.hasNext()) {
            if (((AddressList) iterator.next()).normalize().equals(date)) {
                return true;
            }
        }

        return false;
    }

    public void copyTo(Date[] array, int arrayIndex) {
        throw new NotImplementedException2();
    }

    @Override
    public boolean isReadOnly() {
        return wrapped.isReadOnly();
    }

    /**
     * Removal uses the converted value, so it succeeds only if the wrapped collection holds an
     * element equal to it by its own rules.
     */
    public boolean removeDate(Date item) {
        return wrapped.removeItem(DateConverter.toDateTime(item));
    }

    /**
     * Converts lazily: each call to next converts one stored element, and reset, remove and
     * dispose act on the wrapped iterator.
     */
    class DateWrapperIterator implements IResettableIterator {

        private final IResettableIterator<AddressList> wrapped;

        public DateWrapperIterator(IResettableIterator<AddressList> wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public boolean hasNext() {
            return wrapped.hasNext();
        }

        public Date nextDate() {
            return DateConverter.toDate(wrapped.next());
        }

        @Override
        public void reset() {
            wrapped.reset();
        }

        @Override
        public Object next() {
            return nextDate();
        }

        @Override
        public void remove() {
            wrapped.remove();
        }

        @Override
        public void dispose() {
            wrapped.dispose();
        }
    }

    @Override
    public IResettableIterator<Date> iterator() {
        return new DateWrapperIterator(wrapped.iterator());
    }

    public Date getDate(int index) {
        return DateConverter.toDate(wrapped.get_Item(index));
    }

    public int indexOfDate(Date item) {
        return -1;
    }

    public void insertDate(int index, Date item) {
        wrapped.insertItem(index, DateConverter.toDateTime(item));
    }

    @Override
    public void removeAt(int index) {
        wrapped.removeAt(index);
    }

    public void setDate(int index, Date value) {
        wrapped.set_Item(index, DateConverter.toDateTime(value));
    }

    /**
     * The cast throws ClassCastException when object is not a Date, before anything reaches the
     * wrapped collection.
     */
    @Override
    public void set_Item(int i, Object object) {
        setDate(i, (Date)object);
    }

    @Override
    public Object get_Item(int i) {
        return getDate(i);
    }

    @Override
    public void insertItem(int i, Object object) {
        insertDate(i, (Date)object);
    }

    @Override
    public int indexOfItem(Object object) {
        return indexOfDate((Date)object);
    }

    @Override
    public boolean removeItem(Object object) {
        return removeDate((Date)object);
    }

    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        copyTo((Date[])array, arrayIndex);
    }

    @Override
    public boolean containsItem(Object object) {
        return containsDate((Date)object);
    }

    @Override
    public void addItem(Object object) {
        addDate((Date)object);
    }
}
