/*
 * Keeps a synchronized list of AddressList values, built from another DateList or from mixed Date
 * and AddressList input. Equality ignores order but counts duplicates, and the hash code is
 * constant so it agrees with that equality.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.core.ObjectUtils;
import com.belvovio.comparison.internal.mail.runtime.types.BitMask;
import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.mail.system.collections.ListSorter;
import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.objectmodel.SynchronizedList;

import java.util.Date;

/**
 * Represents a list of dates.
 */
public class DateList extends SynchronizedList<AddressList> {

    /**
     * Initializes a new instance of the class.
     */
    DateList() {
    }

    /**
     * Treats a null source as empty, so the copy constructor yields an empty list instead of
     * failing.
     */
    private DateList orEmpty(final DateList dateList) {
        return (dateList == null) ? new DateList() : dateList;
    }

    /**
     * Initializes a new instance of the class.
     * 
     * @param source The existing DateList to use as values for the new DateList. 
     */
    DateList(DateList source) {
        for (AddressList i : orEmpty(source)) {
            getInnerList().addItem(i.copy());
        }
    }

    AddressList getDateAt(int index) {
        return super.get_Item(index);
    }

    /**
     * Date values are converted through AddressList.fromDate; every other element is cast to
     * AddressList and added via copy(), so a value of any other type throws ClassCastException.
     */
    public void addAllValues(Iterable values) {
        for (Object value : values) {
            if (value instanceof Date) {
                getInnerList().addItem(AddressList.fromDate((Date)value));
            } else {
                getInnerList().addItem(((AddressList)value).copy());
            }
        }
    }

    /**
     * Sorts all the elements.
     */
    public void sort() {
        ListSorter.of(this.getIList()).sort();
    }

    public boolean equalsIgnoringOrder(DateList other) {
        if (ObjectUtils.referenceEquals(null, other)) {
            return false;
        }

        if (ObjectUtils.referenceEquals(this, other)) {
            return true;
        }

        if (this.size() != other.size()) {
            return false;
        }

        // Each match is removed from this copy, so one element of other cannot satisfy two equal
        // elements here; e.g. [a, a] against [a, b] fails on the second a.
        DateList copy = new DateList(other);

        for (int i = 0; i < this.size(); ++i) {
            boolean isFindEqualItem = false;
            for (int j = 0; j < copy.size(); ++j) {
                if (this.get_Item(i).equals(copy.get_Item(j).copy())) {
                    isFindEqualItem = true;
                    copy.removeAt(j);
                    break;
                }
            }

            if (!isFindEqualItem) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectUtils.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectUtils.referenceEquals(this, obj)) {
            return true;
        }

        // Rejects obj unless its type matches the one obtained for DateList, before the cast
        // below.
        if (ObjectUtils.getType(obj) != BitMask.typeOf(DateList.class)) {
            return false;
        }

        return equalsIgnoringOrder((DateList)obj);
    }

    @Override
    public int hashCode() {
        return 0;
    }

}
