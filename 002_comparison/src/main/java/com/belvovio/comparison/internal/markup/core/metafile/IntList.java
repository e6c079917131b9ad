/*
 * Growable list of primitive ints that starts with 16 slots. add appends and doubles the backing
 * array when it is full, get checks the index against the used count rather than the array length,
 * and setCapacity resizes while keeping the stored values.
 */
package com.belvovio.comparison.internal.markup.core.metafile;

import com.belvovio.comparison.internal.markup.platform.runtime.StringBuilderUtils;

public class IntList {
    private int[] values = new int[16];
    private int count;

    public void setCapacity(int value) {
        if (value != values.length) {
            // Shrinking below the stored count is refused, so no value is lost by a resize; a
            // negative value always fails here since count is never negative.
            if (value < count)
                throw new IllegalArgumentException("Parameter name: value");

            if (value > 0) {
                int[] copy = new int[value];
                if (count > 0)
                    System.arraycopy(values, 0, copy, 0, count);

                values = copy;
            } else {
                // A capacity of zero, allowed only while the list is empty, resets to a fresh
                // 16-slot array.
                values = new int[16];
            }
        }
    }

    public int getCount() {
        return count;
    }

    public int get(int index) {
        if (index < 0 || index >= count)
            throw new IllegalArgumentException("Parameter name: index");

        return values[index];
    }

    public int add(int value) {
        if (count == values.length)
            ensureCapacity(count + 1);

        values[count] = value;
        // Returns the index the value was stored at, then increments the count.
        return count++;
    }

    private void ensureCapacity(int minCapacity) {
        if (values.length < minCapacity) {
            // Growth doubles the array, for example 16 to 32, unless a larger minimum is
            // requested.
            int capacity = (values.length == 0) ? 16 : values.length * 2;
            if (capacity < minCapacity) capacity = minCapacity;
            setCapacity(capacity);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        // Values are joined with single spaces and no trailing space, such as "1 2 3"; an empty
        // list gives an empty string.
        for (int i = 0; i < getCount(); i++) {
            sb.append(get(i));
            if (i < getCount() - 1) {
                sb.append(" ");
            }
        }

        return StringBuilderUtils.asString(sb);
    }

}
