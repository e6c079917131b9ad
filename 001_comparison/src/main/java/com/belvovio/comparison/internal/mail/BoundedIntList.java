/*
 * Keeps a list of integers that are range-checked when added: addChecked rejects values outside
 * [minValue, maxValue], optionally testing the absolute value instead, and stores the original
 * value. The copy constructor reproduces the bounds and items. Equality compares two lists as
 * multisets, ignoring order but counting duplicates, and the hash code is constant to agree with
 * that.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.core.MathUtils;
import com.belvovio.comparison.internal.mail.runtime.core.ObjectUtils;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.runtime.types.BitMask;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.exceptions.ArgumentOutOfRangeException2;

import java.util.Iterator;

public class BoundedIntList extends EmptyList<Integer> {

    private final int maxValue;
    private final int minValue;
    /**
     * When true, the magnitude of a value is range-checked, so the allowed negative range mirrors
     * the positive one.
     */
    private final boolean checkScaled;

    BoundedIntList(int minValue, int maxValue, boolean checkScaled) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.checkScaled = checkScaled;
    }

    BoundedIntList(BoundedIntList source) {
        this(source.minValue, source.maxValue, source.checkScaled);

        // Items go straight to super.addItem, so the source's items are not range-checked a second
        // time.
        Iterator iterator = source.iterator();
        while (iterator.hasNext()) {
            super.addItem(((Integer) iterator.next()).intValue());
        }

    }

    public final int addChecked(int value) {
        // Example with min 2, max 5: when scaled, -4 becomes 4, passes, and -4 itself is stored;
        // when unscaled, -4 is below 2 and is rejected.
        int tempValue = (checkScaled) ? MathUtils.abs(value) : value;

        if ((tempValue < minValue) || (tempValue > maxValue)) {
            String type;
            if (checkScaled) {
                // The scaled message gets the mirrored negative range (-max, -min) followed by the
                // positive range (min, max).
                type = StringUtils.a(StringDecoder.decode(new byte[] {}), new Object[] {(-1) * this.maxValue, (-1) * this.minValue, this.minValue, this.maxValue});
            } else {
                type = StringUtils.a(StringDecoder.decode(new byte[] {}), new Object[] {this.minValue, this.maxValue});
            }

            throw new ArgumentOutOfRangeException2(type);
        }

        super.addItem(value);
        int position = this.size() - 1;
        return position;
    }

    public boolean equalsUnordered(BoundedIntList other) {
        if (ObjectUtils.referenceEquals(null, other)) {
            return false;
        }

        if (ObjectUtils.referenceEquals(this, other)) {
            return true;
        }

        if (this.size() != other.size()) {
            return false;
        }

        // Each matched item is removed from this copy, so an item of other is paired at most once;
        // e.g. [1,1,2] against [1,2,2] fails when the second 1 finds no partner.
        BoundedIntList copy = new BoundedIntList(other);

        for (int i = 0; i < this.size(); ++i) {
            boolean isEquals = false;
            for (int j = 0; j < copy.size(); ++j) {
                if (this.get_Item(i).equals(copy.get_Item(j))) {
                    isEquals = true;
                    copy.removeAt(j);
                    break;
                }
            }

            if (!isEquals) {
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

        if (ObjectUtils.getType(obj) != BitMask.typeOf(BoundedIntList.class)) {
            return false;
        }

        return equalsUnordered((BoundedIntList)obj);
    }

    @Override
    public int hashCode() {
        return 0;
    }

}
