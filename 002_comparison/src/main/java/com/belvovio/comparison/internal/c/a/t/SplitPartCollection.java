package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.core.embedded.project.private_.Collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.core.embedded.project.private_.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.core.embedded.project.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.core.embedded.project.private_.Exceptions.CloseableIterator;
import com.belvovio.comparison.internal.core.embedded.project.private_.Exceptions.DateTimeValue;
import com.belvovio.comparison.internal.core.embedded.project.private_.runtime.IteratorUtils;

import java.util.Comparator;
import java.util.Iterator;

/**
 * A collection of <see cref="SplitPart"/> objects.
 */
public class SplitPartCollection extends AttributeCollectionBase {

    private DateTimeValue start = new DateTimeValue();

    private final IGenericList<SplitPart> parts = new List<SplitPart>();

    SplitPartCollection(DateTimeValue start, IGenericEnumerable<SplitPart> parts) {
        int index = 0;
        Iterator<SplitPart> iterator = parts.iterator();
        try {
            while (iterator.hasNext()) {
                SplitPart part = iterator.next();
                this.parts.addItem(new SplitPart(part.getStart().copy(), part.getFinish().copy(), index++));
            }
        } finally {
            if (IteratorUtils.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

        setStart(start.copy());
    }

    SplitPartCollection(IGenericEnumerable<SplitPart> parts) {
        int index = 0;
        Iterator<SplitPart> iterator = parts.iterator();
        try {
            while (iterator.hasNext()) {
                SplitPart part = iterator.next();
                // the start of the first part is the start of the collection
                if (index == 0) {
                    setStart(part.getStart().copy());
                }

                this.parts.addItem(new SplitPart(part.getStart().copy(), part.getFinish().copy(), index++));
            }
        } finally {
            if (IteratorUtils.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }

    /**
     * Sets the finish time of the last split part.
     */
    final void setFinish(DateTimeValue value)

    {
        if (this.parts.size() > 0) {
            this.parts.get_Item(this.parts.size() - 1).setFinish(value.copy());
        }
    }

    /**
     * Gets the start date of the first part.
     */
    final DateTimeValue getStart() {
        return start.copy();
    }

    final void setStart(DateTimeValue value) {
        start = value.copy();
    }

    /**
     * Gets task split part by index.
     * 
     * @param index Index of the part.
     * @return Split part with the given index, or null if the index is out of range.
     */
    @Override
    public final SplitPart get(int index) {
        if (index >= 0 && index < size()) {
            return this.parts.get_Item(index);
        }
        return null;
    }

    /**
     * Not supported; split parts cannot be replaced.
     * 
     * @param index Index of the part.
     */
    public final SplitPart set(int index, SplitPart value) {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]
        {}));
    }

    /**
     * Gets the count of the split collection.
     */
    @Override
    public final int size() {
        return this.parts.size();
    }

    /**
     * Gets the array copy of the source collection.
     * 
     * @return A copy of this collection as an array.
     */
    @Override
    public final SplitPart[] toArray() {
        SplitPart[] result = new SplitPart[this.parts.size()];

        for (int i = 0; i < this.parts.size(); i++) {
            result[i] = this.parts.get_Item(i);
        }

        return result;
    }

    SplitPart getPart(int index) {
        return get(index);
    }

    @Override
    public void sort(Comparator comparator) {
        super.sort(comparator);
    }

    @Override
    Object getItem(int index) {
        return getPart(index);
    }

    @Override
    public Object set(int index, Object value) {
        return set(index, (SplitPart) value);
    }
}
