/*
 * List of integers restricted to a range fixed at construction, optionally accepting negatives
 * whose absolute value lies in that range. add is the checked entry point and throws
 * ArgumentOutOfRangeException with a formatted message for values outside the range. Equality
 * compares two collections as multisets of values, and hashCode returns a constant to stay
 * consistent with it.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.library.mail.internal.reflection.TypeHelper;
import com.belvovio.comparison.internal.shaded.library.mail.internal.util.MathHelper;
import com.belvovio.comparison.internal.shaded.library.mail.internal.util.ObjectComparer;
import com.belvovio.comparison.internal.shaded.library.mail.internal.util.StringHelper;
import com.belvovio.comparison.internal.shaded.library.mail.system.collections.generic.List;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentOutOfRangeException;

public class ByNumberCollection extends List<Integer>
{
    private final int min;

    private final int max;

    private final boolean allowNegative;

    ByNumberCollection(int min, int max, boolean allowNegative)
    {
        this.min = min;
        this.max = max;
        this.allowNegative = allowNegative;
    }

    /**
     * Copies the bounds and the items. Items go through super.addItem, so add's range check is not
     * run again on them.
     */
    ByNumberCollection(ByNumberCollection numberCollection)
    {
        this(numberCollection.min, numberCollection.max, numberCollection.allowNegative);
        ByNumberCollection numbers = numberCollection;

        for (int item : numbers)
        {
            super.addItem(item);
        }
    }

    /**
     * Example with min 1, max 31 and negatives allowed: -5 checks as 5 and is stored as -5, while
     * 0 and -32 are rejected. With negatives off, -5 is rejected. On success the result is the new
     * item's index, size minus one.
     */
    public final int add(int value)
    {
        // with negatives allowed, the absolute value is checked against the range
        int processedStart = this.allowNegative ? MathHelper.abs(value) : value;
        if (processedStart < this.min || processedStart > this.max)
        {
            String message;
            // The signed message lists both accepted ranges, from -max to -min and from min to
            // max.
            if (this.allowNegative)
            {
                message =
                    StringHelper.format(
                        StringDecoder.decode(new byte[] {}),
                        new Object[] {-this.max, -this.min, this.min, this.max});
            }
            else
            {
                message =
                    StringHelper.format(
                        StringDecoder.decode(new byte[] {}),
                        new Object[] {this.min, this.max});
            }

            throw new ArgumentOutOfRangeException(message);
        }
        else
        {
            super.addItem(value);
            return this.size() - 1;
        }
    }

    public boolean equals(ByNumberCollection other)
    {
        if (ObjectComparer.referenceEquals((Object)null, other))
        {
            return false;
        }

        if (ObjectComparer.referenceEquals(this, other))
        {
            return true;
        }

        if (this.size() != other.size())
        {
            return false;
        }

        // Only the copy loses matched items, so the argument is left unchanged. Each value of this
        // must find a distinct equal value, so [1, 1, 2] and [1, 2, 2] are unequal.
        ByNumberCollection otherClone = new ByNumberCollection(other);
        for (int index = 0; index < this.size(); ++index)
        {
            boolean contains = false;
            Integer number = this.get_Item(index);
            int otherIndex = 0;
            for (otherIndex = 0; otherIndex < otherClone.size(); ++otherIndex)
            {
                if (number.equals(otherClone.get_Item(otherIndex)))
                {
                    contains = true;
                    otherClone.removeAt(otherIndex);
                    break;
                }
            }

            if (!contains)
            {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectComparer.referenceEquals(null, obj))
        {
            return false;
        }

        if (ObjectComparer.referenceEquals(this, obj))
        {
            return true;
        }

        // An exact type match is required, so subclass instances compare unequal here.
        if (ObjectComparer.getType(obj) != TypeHelper.typeOf(ByNumberCollection.class))
        {
            return false;
        }

        return equals((ByNumberCollection) obj);
    }

    @Override
    public int hashCode()
    {
        return 0;
    }
}
