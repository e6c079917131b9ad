package com.belvovio.comparison.internal.c.a.cd.core.helpers;

import com.belvovio.comparison.internal.c.a.cd.core.errors.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.c.a.cd.core.text.TextBuilder;

import java.util.Arrays;

public class IntList {
    private int[] items;
    private int count;

    public IntList() {
        // The default capacity is 16.
        this.items = new int[16];
    }

    /**
     * Initializes a new instance of the IntList class that is empty and has the specified initial capacity.
     *
     * @param capacity The number of elements that the new array can initially store.
     */
    public IntList(int capacity) {
        if (capacity < 0) {
            throw new ArgumentOutOfRangeException2("capacity");
        }

        this.items = new int[capacity];
    }

    /**
     * Sets the number of elements that the IntList can contain
     */
    public void setCapacity(int value) {
        // Shrinking below count throws. A value of 0 leaves 16 slots, not an empty array.
        if (value != items.length) {
            if (value < count) {
                throw new ArgumentOutOfRangeException2("value");
            }

            if (value > 0) {
                int[] objArray = new int[value];
                if (count > 0) {
                    System.arraycopy(items, 0, objArray, 0, count);
                }

                items = objArray;
            } else {
                items = new int[16];
            }
        }
    }

    public int size() {
        return count;
    }

    public int get(int index) {
        if (index < 0 || index >= count) {
            throw new ArgumentOutOfRangeException2("index");
        }

        return items[index];
    }

    public int add(int value) {
        if (count == items.length) {
            growTo(count + 1);
        }

        items[count] = value;
        // Returns the index the value was stored at.
        return count++;
    }

    public void clear() {
        // Zeroes the storage but keeps its capacity.
        Arrays.fill(items, 0);
        this.count = 0;
    }

    private void growTo(int capacity) {
        if (items.length < capacity) {
            // Doubles the capacity, or starts at 16 when it is empty, so 16 slots grow to 32.
            int num = items.length == 0 ? 16 : (items.length * 2);
            if (num < capacity) {
                num = capacity;
            }

            setCapacity(num);
        }
    }

    /**
     * Outputs the list in the format like "2 4 7" (without brackets)
     *
     * @return The string representation of ints
     */
    @Override
    public String toString() {
        TextBuilder builder = new TextBuilder();

        for (int i = 0, n = count; i < n; i++) {
            builder.appendInt(get(i));
            if (i < n - 1) {
                builder.append(" ");
            }
        }

        return builder.toString();
    }
}
