/*
 * Implements a last-in, first-out stack over a growable Object array. count marks how many leading
 * slots are in use, and the top is the slot at count - 1. Each call to push, pop or clear
 * increments version. The nested Enumerator captures that value so it can refuse to continue once
 * the stack has changed. Enumeration and copyTo both present elements from top to bottom, the
 * reverse of storage order.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Array;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArrayTypeMismatchException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.ICollection;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.msArray;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Struct;

import java.util.Arrays;

@SerializableAttribute()
public class Stack<T> implements IGenericEnumerable<T>, ICollection<T> {
    /**
     * Backing store, null until the first push; slots at index count and above are kept null by
     * pop, clear and growth.
     */
    private Object[] items;
    private int count;
    /**
     * Bumped on each mutation; enumerators compare it against the value they captured when
     * created.
     */
    private int version;

    public void clear() {
        if (items != null) {
            // Wipes the entire array, not only the first count slots, and keeps the existing
            // capacity for later pushes.
            msArray.clear(items, 0, items.length);
        }
        count = 0;
        version++;
    }

    public boolean contains(T item) {
        // Searches only the occupied range from 0 to count; a null array means nothing has ever
        // been pushed.
        return items != null && msArray.indexOf(items, item, 0, count) != -1;
    }

    public T peek() {
        if (count == 0) {
            throw new InvalidOperationException();
        }
        return (T) items[count - 1];
    }

    public T pop() {
        if (count == 0) {
            throw new InvalidOperationException();
        }
        version++;
        Object runtime = items[--count];
        // Drop the reference in the vacated slot so the array does not keep the popped object
        // reachable.
        items[count] = null;
        return (T) runtime;
    }

    public void push(T item) {
        // Grow when there is no array yet or every slot is in use.
        if ((items == null) || (count == items.length)) {
            if (items == null) {
                items = new Object[16];
            }
            // An empty stack gets 16 slots, otherwise capacity doubles: a full 16-slot stack
            // becomes 32.
            items = Arrays.copyOf(items, count == 0 ? 16 : 2 * count);
        }
        version++;
        items[count++] = item;
    }

    /**
     * If the caller's array has room for count elements it is filled from index 0, top element
     * first, and returned; otherwise a new array of exactly count elements with the same component
     * type is created and filled.
     */
    public <T> T[] toArray(T[] array) {
        if (array.length >= count) {
            copyTo(Array.boxing(array), 0);
            return array;
        } else {
            Array array1 = Array.createInstance(Operators.typeOf(array.getClass().getComponentType()), count);
            copyTo(array1, 0);
            return (T[]) Array.unboxing(array1);
        }
    }

    @Override
    public int size() {
        return count;
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public Object getSyncRoot() {
        return this;
    }

    @Override
    public void copyTo(Array dest, int idx) {
        try {
            if (dest == null) {
                throw new ArgumentNullException();
            }
            if (items != null) {
                if (idx < 0) {
                    throw new ArgumentOutOfRangeException("idx");
                }
                if (idx > dest.getLength()) {
                    throw new ArgumentOutOfRangeException("idx");
                }
                // The destination needs at least count slots from idx onward; a length of 5 with
                // idx 3 leaves room for only 2.
                if (dest.getLength() - idx < count) {
                    throw new ArgumentException("idx");
                }
                Array.copy(Array.boxing(items), 0, dest, idx, count);
                // Storage order is bottom to top, so reversing the copied range puts the top
                // element at idx: pushing a, b, c yields c, b, a.
                Array.reverse(dest, idx, count);
            }

        } catch (ArrayTypeMismatchException e) {
            throw new ArgumentException();
        }
    }

    @Override
    public Enumerator<T> iterator() {
        return new Enumerator<T>(this);
    }

    @SerializableAttribute()
    public static class Enumerator<T> extends Struct<Enumerator> implements IGenericEnumerator<T>, IDisposable {
        private Stack<T> stack;
        private int index;
        private int expectedVersion;

        public Enumerator() {
        }

        Enumerator(Stack<T> t) {
            this.stack = t;
            this.index = -2;
            this.expectedVersion = t.version;
        }

        @Override
        public void dispose() {
            index = -1;
        }

        @Override
        public boolean hasNext() {

            // Any push, pop or clear since this enumerator was created makes it throw here.
            if (expectedVersion != stack.version) {
                throw new IllegalStateException();
            }
            if (index == -2) {
                index = stack.count;
            }
            // hasNext itself moves the position, so next reads the element chosen by the latest
            // hasNext; with count 3 the slots visited are 2, 1, 0, and the fourth call reaches -1
            // and returns false.
            return (index != -1) && --index != -1;
        }

        @Override
        public T next() {
            // Reading before the first hasNext (-2) or after the end (-1) is rejected.
            if (index < 0) {
                throw new InvalidOperationException();
            }
            return (T) stack.items[index];
        }

        @Override
        public void reset() {
            if (expectedVersion != stack.version) {
                throw new IllegalStateException();
            }
            // Returns to the not-started state, so the next hasNext restarts from the top.
            index = -2;
        }

        @Override
        public void remove() {
            throw new NotImplementedException();
        }

        public void CloneTo(Enumerator that) {
            that.stack = this.stack;
            that.index = this.index;
            that.expectedVersion = this.expectedVersion;
        }

        @Override
        public Enumerator Clone() {
            Enumerator enumerator = new Enumerator();
            this.CloneTo(enumerator);
            return enumerator;
        }

        @Override
        public Object clone() {
            return Clone();
        }

        private boolean sameState(Enumerator enumerator) {
            return ObjectExtensions.equals(enumerator.stack, stack) && enumerator.index == this.index && enumerator.expectedVersion == this.expectedVersion;
        }

        @Override
        public boolean equals(Object obj) {
            assert obj != null;
            if (ObjectExtensions.referenceEquals(null, obj)) {
                return false;
            }
            if (ObjectExtensions.referenceEquals(this, obj)) {
                return true;
            }
            if (!(obj instanceof Enumerator)) {
                return false;
            }
            return sameState((Enumerator) obj);
        }

        @Override
        public int hashCode() {
            return 31 * (31 * (stack != null ? stack.hashCode() : 0) + index) + expectedVersion;
        }
    }
}
