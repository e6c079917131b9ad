/*
 * Implements a growable generic list stored in an Object array, exposing both its own element API
 * (addItem, get_Item, removeAt, find and range methods) and the java.util.List contract, with the
 * java.util methods mostly forwarding to the element methods. Elements occupy items[0..count-1],
 * and capacity at least doubles, with a minimum of 4, when more room is needed. Most mutating
 * methods bump a version counter; Enumerator records that counter when created and throws
 * InvalidOperationException once it differs. ListInternalized keeps its elements in an ArrayList
 * with its own counter instead, and getVersion is overridden so enumerators follow that counter.
 * Itr and ListItr give java.util-style cursors that read the outer array directly.
 */
package com.belvovio.comparison.internal.c.a.s.Collections.Generic;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.ObjectModel.ReadOnlyCollection;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.exceptions.NotImplementedException;
import com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.ValueBase;
import com.belvovio.comparison.internal.c.a.s.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.comparison.internal.c.a.s.ms.System.Comparison;
import com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.c.a.s.ms.System.PictureFrameModel;
import com.belvovio.comparison.internal.c.a.s.ms.System.Serializable;
import com.belvovio.comparison.internal.c.a.s.ms.System.Converter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Slots from count up to items.length are spare capacity. The overloads with T-typed names carry
 * the checks, and the java.util.List methods reuse them where they can.
 */
@Serializable
public class List<T> implements IGenericList<T>, java.util.List<T>
{
    /**
     * Backing store. Only indexes below count hold list elements; higher slots are spare room.
     */
    private Object[] items;
    private int count;
    /**
     * Incremented by most mutators. Enumerator compares its captured copy with getVersion() on
     * each step.
     */
    private int version;
    /**
     * Private lock object handed out by getSyncRoot; nothing in this class synchronizes on it.
     */
    private final Object syncRoot = new Object();
    /**
     * Shared zero-length array used until the first growth. Because its length is 0, the first
     * addItem or insertItem calls setCapacity, which replaces it with a new array, so elements are
     * never stored in it.
     */
    static Object[] EMPTY = new Object[]{};

    public List()
    {
        this.items = EMPTY;
    }

    /**
     * Starts from EMPTY and appends each element in enumeration order through addItem, so the
     * array grows 4, 8, 16 and so on rather than being presized.
     */
    public List(IGenericEnumerable<T> collection)
    {
        if (collection == null)
            throw new ArgumentNullException("collection");
        this.items = EMPTY;
        addEnumerable(collection);
    }

    /**
     * A capacity of 0 is allowed and behaves like the no-argument constructor; count starts at 0
     * either way.
     */
    public List(int capacity)
    {
        if (capacity < 0)
            throw new ArgumentOutOfRangeException("Parameter name: capacity");
        this.items = new Object[capacity];
    }

    /**
     * Adopts the given array as the backing store without copying it. getRange passes a freshly
     * allocated array it does not keep, so the new list owns it.
     */
    private List(T[] data, int size)
    {
        this.items = data;
        this.count = size;
    }

    /**
     * ListInternalized overrides this, so enumerators over that subclass compare against its own
     * counter.
     */
    protected int getVersion()
    {
        return version;
    }

    /**
     * Grows only when the array is full, then writes at count and advances count. Example: count 4
     * and capacity 4 give ensureCapacity(1), so capacity becomes 8 before the write.
     */
    public void addItem(T item)
    {
        if (this.count == this.items.length)
            this.ensureCapacity(1);
        this.items[this.count++] = item;
        version++;
    }

    /**
     * i is the number of extra slots needed. The new capacity is the largest of twice the current
     * capacity, 4, and the exact requirement. Example: capacity 4, count 4, i 10 gives max(8, 4,
     * 14) = 14. Capacity 0, i 1 gives 4.
     */
    private void ensureCapacity(int i)
    {
        int i1 = this.count + i;
        if (i1 > this.items.length)
            this.setCapacity(Math.max(Math.max(getCapacity() * 2, 4), i1));
    }

    /**
     * Validates the window [i, i + i1). The sum is done in long, so an index and count near
     * Integer.MAX_VALUE cannot wrap negative and pass. Example: i 2, i1 3, count 4 gives 5 > 4 and
     * throws ArgumentException.
     */
    private void checkRange(int i, int i1)
    {
        if (i < 0)
            throw new ArgumentOutOfRangeException("Parameter name: index");
        if (i1 < 0)
            throw new ArgumentOutOfRangeException("Parameter name: count");
        if ((long) i + (long) i1 > (long) this.count)
            throw new ArgumentException("index and count exceed length of list");
    }

    private void addEnumerable(IGenericEnumerable<T> enumerable)
    {
        for (T t : enumerable)
            addItem(t);
    }

    /**
     * Copies the source into a temporary List first, so it is fully enumerated before this list
     * changes. When the source is this list, a snapshot is appended and the loop ends instead of
     * chasing its own growth.
     */
    public void addRange(IGenericEnumerable<T> collection)
    {
        if (collection == null)
            throw new ArgumentNullException("collection");
        addEnumerable(new List<T>(collection));
        version++;
    }

    /**
     * Appends in array order. An empty array adds nothing but still bumps version.
     */
    public void addRange(T[] collection)
    {
        if (collection == null)
            throw new ArgumentNullException("collection");
        for (T t : collection)
            addItem(t);
        version++;
    }

    /**
     * Wraps this list instance in a ReadOnlyCollection.
     */
    public ReadOnlyCollection<T> asReadOnly()
    {
        return new ReadOnlyCollection<T>(this);
    }

    /**
     * Clears across the full backing length, not just count, so spare slots are cleared too.
     * Capacity is kept.
     */
    public void clear()
    {
        ArrayTarget.clear(this.items, 0, this.items.length);
        this.count = 0;
        version++;
    }

    /**
     * Fills the result's array directly and then sets its count, bypassing addItem, so the
     * result's version stays 0. The converter runs once per element, in index order.
     */
    public <TOutput> List<TOutput> convertAll(Converter<T, TOutput> converter)
    {
        if (converter == null)
            throw new ArgumentNullException("converter");
        List<TOutput> list = new List<TOutput>(count);
        for (int i = 0; i < count; i++)
            list.items[i] = converter.convert((T) items[i]);
        list.count = count;
        return list;
    }

    /**
     * Copies only the count used elements to the start of the destination; spare slots are not
     * copied.
     */
    public void copyTo(T[] array)
    {
        ArrayTarget.copyRange(this.items, 0, array, 0, this.count);
    }

    public void copyToTArray(T[] array, int arrayIndex)
    {
        ArrayTarget.copyRange(this.items, 0, array, arrayIndex, this.count);
    }

    /**
     * Only the source window is checked here, against this list's count. The destination bounds
     * are left to ArrayTarget.copyRange.
     */
    public void copyTo(int index, T[] array, int arrayIndex, int count)
    {
        checkRange(index, count);
        ArrayTarget.copyRange(this.items, index, array, arrayIndex, count);
    }

    /**
     * Linear scan from the front that stops at the first match.
     */
    public boolean exists(PictureFrameModel<T> match)
    {
        checkMatch(match);
        return this.findIndexInRange(0, this.count, match) != -1;
    }

    /**
     * Returns null when nothing matches. A matched stored null gives the same result.
     */
    public T find(PictureFrameModel<T> match)
    {
        checkMatch(match);
        int index = this.findIndexInRange(0, this.count, match);
        return index != -1 ? (T) this.items[index] : null;
    }

    /**
     * Shared null guard for predicate arguments; the message names the parameter "match".
     */
    static <T> void checkMatch(PictureFrameModel<T> m1)
    {
        if (m1 == null)
            throw new ArgumentNullException("match");
    }

    public List<T> findAll(PictureFrameModel<T> match)
    {
        checkMatch(match);
        return filter(match);
    }

    /**
     * Builds a new list through addItem and leaves this list unchanged. The predicate runs once
     * per element, in order.
     */
    private List<T> filter(PictureFrameModel<T> m1)
    {
        List<T> list = new List<T>();
        for (int i = 0; i < count; i++)
            if (m1.invoke((T) items[i]))
                list.addItem((T) items[i]);
        return list;
    }

    public int findIndex(PictureFrameModel<T> match)
    {
        checkMatch(match);
        return this.findIndexInRange(0, this.count, match);
    }

    /**
     * i is the start and i1 the length. The result is an absolute index. Example: i 2, i1 3 tests
     * indexes 2, 3 and 4.
     */
    private int findIndexInRange(int i, int i1, PictureFrameModel<T> m1)
    {
        for (int i3 = i, i2 = i + i1; i3 < i2; i3++)
            if (m1.invoke((T) this.items[i3]))
                return i3;
        return -1;
    }

    public T findLast(PictureFrameModel<T> match)
    {
        checkMatch(match);
        int index = findLastIndexInRange(0, this.count, match);
        if (index == -1)
            return null;
        // get_Item checks the bounds again, although the index found is already below count.
        return get_Item(index);
    }

    /**
     * Scans backwards. The pre-decrement makes the first index tested i + i1 - 1, and the loop
     * stops after testing i. Example: i 0, i1 3 tests 2, 1, 0. With i1 0 the loop never runs and
     * the result is -1.
     */
    private int findLastIndexInRange(int i, int i1, PictureFrameModel<T> m1)
    {
        for (int i2 = i + i1; i2 != i;)
        {
            if (m1.invoke((T) this.items[--i2]))
                return i2;
        }
        return -1;
    }

    /**
     * The Enumerator captures the current version, so any later mutation through a version-bumping
     * method makes its hasNext throw.
     */
    public Enumerator<T> iterator()
    {
        return new Enumerator<T>(this);
    }

    /**
     * Returns an independent list with capacity exactly count; later changes to either list do not
     * reach the other. Example: getRange(1, 2) on [a, b, c, d] gives [b, c].
     */
    public List<T> getRange(int index, int count)
    {
        checkRange(index, count);
        Object[] os = new Object[count];
        ArrayTarget.copyRange(this.items, index, os, 0, count);
        return new List<T>((T[])os, count);
    }

    /**
     * The search window is [0, count), so spare slots are never matched.
     */
    public int indexOfItem(T item)
    {
        return ArrayTarget.indexOfRange(this.items, item, 0, this.count);
    }

    /**
     * An index equal to count is accepted and gives a search window of length 0.
     */
    public int indexOf(T item, int index)
    {
        checkInsertIndex(index);
        return ArrayTarget.indexOfRange(this.items, item, index, this.count - index);
    }

    /**
     * Opens (i1 > 0) or closes (i1 < 0) a gap at i by moving the tail. For removal, i first moves
     * to the first element after the removed block. Example: count 5, shift(1, -2) sets i to 3,
     * moves items[3..5) to index 1, sets count to 3 and clears items[3..5). For insertion, the
     * caller must have made room for count + i1 elements.
     */
    private void shift(int i, int i1)
    {
        if (i1 < 0)
            i -= i1;
        // When i equals count there is no tail to move, as with appending at the end.
        if (i < count)
            ArrayTarget.copyRange(this.items, i, this.items, i + i1, this.count - i);
        this.count += i1;
        // Clears the slots vacated at the end of the list.
        if (i1 < 0)
            ArrayTarget.clear(this.items, this.count, -i1);
    }

    /**
     * Valid insertion points are 0 through count inclusive, where count means append. The
     * comparison is done in long.
     */
    private void checkInsertIndex(int i)
    {
        if (i < 0 || (long) i > (long) this.count)
            throw new ArgumentOutOfRangeException("Parameter name: index");
    }

    /**
     * Growth must come before shift, because shift writes one slot past the current end.
     */
    public void insertItem(int index, T item)
    {
        checkInsertIndex(index);
        if (this.count == this.items.length)
            this.ensureCapacity(1);
        shift(index, 1);
        this.items[index] = item;
        version++;
    }

    /**
     * Inserts a copy of this list's own elements at i. The snapshot os is taken first because
     * shift moves those elements. Example: [a, b] with i 1 gives os [a, b]; shift(1, 2) leaves a ?
     * ? b with count 4; the copy fills indexes 1 and 2, giving [a, a, b, b]. The version is bumped
     * by insertRange, not here.
     */
    void insertSelf(int i)
    {
        Object[] os = new Object[this.count];
        copyToTArray((T[]) os, 0);
        ensureCapacity(this.count);
        shift(i, os.length);
        ArrayTarget.copyRange(os, 0, this.items, i, os.length);
    }

    /**
     * Self-insertion goes through insertSelf. Enumerating this list while inserting into it would
     * bump the version and make the enumerator throw.
     */
    public void insertRange(int index, IGenericEnumerable<T> collection)
    {
        if (collection == null)
            throw new ArgumentNullException("collection");
        checkInsertIndex(index);
        if (collection == this)
        {
            insertSelf(index);
        }
        else
        {
            insertEnumerable(index, collection);
        }
        version++;
    }

    /**
     * i advances after each insert, so the inserted elements keep the collection's order. Each
     * insert shifts the whole tail, so the cost grows with the number of elements after i.
     */
    private void insertEnumerable(int i, IGenericEnumerable<T> enumerable)
    {
        for (T t : enumerable)
        {
            insertItem(i++, t);
        }
    }

    /**
     * Searches backwards from the last index over all count elements. The empty case returns early
     * because the start index count - 1 would be -1.
     */
    public int lastIndexOf(Object item)
    {
        if (this.count == 0)
            return -1;
        else
            return ArrayHelper.lastIndexOfItem(this.items, item, this.count - 1, this.count);
    }

    /**
     * Removes only the first occurrence. Returns true only if one was found.
     */
    public boolean removeItem(T item)
    {
        int indexOfItem = this.indexOfItem(item);
        if (indexOfItem != -1)
            this.removeAt(indexOfItem);
        return indexOfItem != -1;
    }

    /**
     * First pass: find the first match. If there is none, return 0 without touching version.
     * Second pass: i is the write position and i1 the read position, and kept elements are copied
     * down. Example: [a, X, b, X] where X matches gives i 1; b moves to index 1 and i becomes 2;
     * the last X is skipped; i1 ends at 4, so items[2..4) are cleared, count becomes 2 and the
     * method returns 2.
     */
    public int removeAll(PictureFrameModel<T> match)
    {
        checkMatch(match);
        int i = 0;
        int i1 = 0;
        for (i = 0; i < this.count && !match.invoke((T) this.items[i]); i++)
            ;
        if (i == this.count)
            return 0;
        version++;
        for (i1 = i + 1; i1 < this.count; i1++)
            if (!match.invoke((T) this.items[i1]))
                items[i++] = items[i1];
        if (i1 - i > 0)
            ArrayTarget.clear(this.items, i, i1 - i);
        this.count = i;
        return i1 - i;
    }

    public void removeAt(int index)
    {
        // Indexes must lie in [0, count). The comparison is done in long.
        if (index < 0 || (long) index >= (long) this.count)
            throw new ArgumentOutOfRangeException("Parameter name: index");
        shift(index, -1);
        ArrayTarget.clear(this.items, this.count, 1);
        version++;
    }

    /**
     * A count of 0 passes validation and changes nothing, not even version.
     */
    public void removeRange(int index, int count)
    {
        checkRange(index, count);
        if (count > 0)
        {
            shift(index, -count);
            ArrayTarget.clear(this.items, this.count, count);
            version++;
        }
    }

    /**
     * Only the used prefix [0, count) is reversed.
     */
    public void reverse()
    {
        ArrayHelper.reverseRange(this.items, 0, this.count);
        version++;
    }

    public void reverse(int index, int count)
    {
        checkRange(index, count);
        ArrayHelper.reverseRange(this.items, index, count);
        version++;
    }

    /**
     * Sorts by natural ordering, so the elements must be Comparable. Limiting the sort to count
     * keeps the spare slots out of it.
     */
    public void sort()
    {
        Arrays.sort(this.items, 0, this.count);
        version++;

    }

    public void sort(Comparator<? super T> comparer)
    {
        // The T[] cast is unchecked and erased, so the sort runs on the Object[] itself. A null
        // comparer makes Arrays.sort fall back to natural ordering.
        Arrays.sort((T[]) this.items, 0, this.count, comparer);
        version++;
    }

    /**
     * Adapts the Comparison to a Comparator and sorts only the used prefix.
     */
    public void sort(Comparison<T> comparison)
    {
        if (comparison == null)
            throw new ArgumentNullException("comparison");
        Arrays.sort((T[]) this.items, 0, this.count, new ArrayHelper.ComparatorAdapter<T>(comparison));
        version++;
    }

    /**
     * Follows the Collection.toArray(T[]) contract, and the method's own T shadows the class
     * parameter. Example: a of length 5 and count 3 gives a copy into a[0..3) and a[3] = null,
     * with a[4] left as is.
     */
    public <T> T[] toArray(T[] a)
    {
        if (a.length < count)
// Make a new array of a's runtime type, but my contents:
            return (T[]) Arrays.copyOf(this.items, count, a.getClass());
        System.arraycopy(this.items, 0, a, 0, count);
        if (a.length > count)
            a[count] = null;
        return a;
    }

    /**
     * Shrinks the backing array to exactly count; with count 0 it becomes a new empty array.
     */
    public void trimExcess()
    {
        setCapacity(count);
    }

    public int getCapacity()
    {
        return items.length;
    }

    /**
     * Both sides are widened as unsigned 32-bit values before comparing. Arrays.copyOf then
     * reallocates, keeping the elements and padding any extra slots with null.
     */
    public void setCapacity(int value)
    {
        if ((value & 0xffffffffL) < (count & 0xffffffffL))
            throw new ArgumentOutOfRangeException();
        this.items = Arrays.copyOf(this.items, value);
    }

    public int size()
    {
        return count;
    }

    /**
     * The unsigned widening makes a negative index a huge value, so one test rejects both bounds.
     * Example: -1 becomes 4294967295, which is never below count.
     */
    public T get_Item(int index)
    {
        if ((index & 0xffffffffL) >= (count & 0xffffffffL))
            throw new ArgumentOutOfRangeException("Parameter name: index");
        return (T) items[index];
    }

    /**
     * checkInsertIndex allows index count, and the next test rejects it, so the valid range is [0,
     * count).
     */
    public void set_Item(int index, T value)
    {
        checkInsertIndex(index);
        if (index == count)
            throw new ArgumentOutOfRangeException("Parameter name: index");
        items[index] = value;
        version++;
    }

    /**
     * Only a one-dimensional ArrayTarget with lower bound 0 is accepted. The count elements are
     * copied starting at arrayIndex.
     */
    public void copyTo(ArrayTarget array, int arrayIndex)
    {
        if (array == null)
            throw new ArgumentNullException("array");
        if (array.rank() > 1 || array.getLowerBound(0) != 0)
            throw new ArgumentException("Array must be zero based and single dimentional\r\nParameter name: array");
        ArrayTarget.copyTo(ArrayTarget.asArray(this.items), 0, array, arrayIndex, this.count);
    }

    public boolean isReadOnly()
    {
        return false;
    }

    public Object getSyncRoot()
    {
        return this.syncRoot;
    }


    public boolean isEmpty()
    {
        return this.count == 0;
    }

    /**
     * A null argument is matched by ==; otherwise o.equals(element) is called, so the argument's
     * equals decides the match. Only the first count slots are searched.
     */
    public boolean contains(Object o)
    {
        if (o == null)
        {
            for (int i = 0; i < count; i++)
                if (items[i] == null)
                    return true;
            return false;
        }
        else
        {
            for (int i = 0; i < count; i++)
                if (o.equals(items[i]))
                    return true;
            return false;
        }
    }
    public boolean containsItem(T item)
    {
        if (item == null)
        {
            for (int i = 0; i < count; i++)
                if (items[i] == null)
                    return true;
            return false;
        }
        else
        {
            for (int i = 0; i < count; i++)
                if (item.equals(items[i]))
                    return true;
            return false;
        }
    }


    /**
     * Returns a new array of exactly count elements, independent of the backing store.
     */
    public Object[] toArray()
    {
        Object[] os = new Object[count];
        System.arraycopy(items, 0, os, 0, count);
        return os;
    }


    /**
     * addItem increases count by one on every call that returns, so the result is true unless it
     * throws.
     */
    public boolean add(T t)
    {
        int count = this.count;
        addItem(t);
        return count != this.count;
    }


    /**
     * The cast to T is erased, so any object is passed on. The result is true only if count
     * dropped, meaning one occurrence was removed.
     */
    public boolean remove(Object o)
    {
        int count = this.count;
        removeItem((T)o);
        return count != this.count;
    }


    /**
     * Checks each element with contains. An empty collection gives true.
     */
    public boolean containsAll(Collection<?> c)
    {
        for(Object o : c)
            if(!contains(o))
                return false;
        return true;
    }


    /**
     * Inserts at the current end, one element at a time, in the collection's order. The result is
     * true only if c was non-empty.
     */
    public boolean addAll(Collection<? extends T> c)
    {
        int i = size();
        int size=size();
        for(Object o : c)
            insertItem(i++,(T)o);
        return size!= size();
    }


    /**
     * insertItem validates index on each step, so an out-of-range index throws before anything is
     * added.
     */
    public boolean addAll(int index, Collection<? extends T> c)
    {
        int i = index;
        int size=size();
        for(Object o : c)
            insertItem(i++,(T)o);
        return size!= size();
    }


    /**
     * Each element of c removes at most one matching entry. Example: the list [a, a, b] with c =
     * [a] becomes [a, b].
     */
    public boolean removeAll(Collection<?> c)
    {
        int size=size();
        for(Object o : c)
            remove((T)o);
        return size!= size();
    }

    /**
     * Iterates over a toArray snapshot, so removals do not disturb the loop. Each snapshot entry
     * missing from c removes one occurrence, so duplicates are all removed.
     */
    public boolean retainAll(Collection<?> c)
    {
        int size=size();
        for(Object o : toArray())
        if(!c.contains(o))
            remove(o);
        return size!= size();
    }

    public T get(int index)
    {
        return get_Item(index);
    }

    /**
     * get_Item both validates the index and reads the old value before it is overwritten.
     */
    public T set(int index, T element)
    {
        T o = get_Item(index);
        set_Item(index, element);
        return o;
    }


    public void add(int index, T element)
    {
        insertItem(index,element);
    }


    /**
     * Reads the element first so it can be returned after removeAt shifts the tail.
     */
    public T remove(int index)
    {
        T o = get_Item(index);
        removeAt(index);
        return o;
    }


    /**
     * Uses the same null and equals rules as contains and returns the first matching index.
     */
    public int indexOf(Object o)
    {
        if (o == null) {
            for (int i = 0; i < count; i++)
                if (items[i] == null)
                    return i;
        } else {
            for (int i = 0; i < count; i++)
                if (o.equals(items[i]))
                    return i;
        }
        return -1;
    }


    public ListIterator listIterator()
    {
        return new ListItr(0);
    }


    /**
     * The index becomes the starting cursor of the ListItr.
     */
    public ListIterator listIterator(int index)
    {
        return new ListItr(index);
    }


    /**
     * Returns a copy rather than a view, so writes to the result do not reach this list. A toIndex
     * below fromIndex gives a negative count, which checkRange rejects.
     */
    public java.util.List<T> subList(int fromIndex, int toIndex)
    {
        return getRange(fromIndex,toIndex-fromIndex);
    }

    /**
     * Returns the same instance typed as java.util.List; nothing is copied.
     */
    public static <T>java.util.List<T> toJava(List<T> list)
    {
        return list;
    }

    /**
     * Keeps its elements in the ArrayList items2 and counts changes in version2. The overridden
     * members read and write items2, while inherited members that are not overridden still use the
     * base array and count.
     */
    static class ListInternalized<T> extends List<T>
    {
        /**
         * The cast in setCapacity depends on this field holding an ArrayList; it is private and
         * never reassigned.
         */
        private java.util.List<T> items2 = new ArrayList<T>();
        private int version2;

        protected int getVersion()
        {
            return this.version2;
        }

        /**
         * Each element goes through the overridden addItem, which also bumps version2.
         */
        public void addRange(IGenericEnumerable<T> collection)
        {
            if (collection == null)
                throw new ArgumentNullException("collection");
            addEnumerable2(collection);
            version2++;
        }

        public void addRange(T[] collection)
        {
            if (collection == null)
                throw new ArgumentNullException("collection");
            for (T t : collection)
                addItem(t);
            version2++;
        }

        public ReadOnlyCollection<T> asReadOnly()
        {
            return new ReadOnlyCollection<T>(this);
        }

        private void checkRange2(int i, int i1)
        {
            if (i < 0)
                throw new ArgumentOutOfRangeException("Parameter name: index");
            if (i1 < 0)
                throw new ArgumentOutOfRangeException("Parameter name: count");
            if ((long) i + (long) i1 > (long) this.items2.size())
                throw new ArgumentException("index and count exceed length of list");
        }

        /**
         * Writes straight into the result's backing array, as the outer class allows, and then
         * sets its count. get_Item resolves to the override that reads items2.
         */
        public <TOutput> List<TOutput> convertAll(Converter<T, TOutput> converter)
        {
            if (converter == null)
                throw new ArgumentNullException("converter");
            List<TOutput> list = new List<TOutput>(items2.size());
            for (int i = 0; i < items2.size(); i++)
                list.items[i] = converter.convert(this.get_Item(i));
            list.count = items2.size();
            return list;
        }

        /**
         * items2.toArray() gives a snapshot array that is then copied into the destination.
         */
        public void copyTo(T[] array)
        {
            ArrayTarget.copyRange(this.items2.toArray(), 0, array, 0, this.items2.size());
        }

        public void copyToTArray(T[] array, int arrayIndex)
        {
            ArrayTarget.copyRange(this.items2.toArray(), 0, array, arrayIndex, this.items2.size());
        }

        public void copyTo(int index, T[] array, int arrayIndex, int count)
        {
            checkRange2(index, count);
            ArrayTarget.copyRange(this.items2.toArray(), index, array, arrayIndex, count);
        }

        public boolean exists(PictureFrameModel<T> match)
        {
            checkMatch2(match);
            return this.findIndexInRange2(0, this.items2.size(), match) != -1;
        }

        /**
         * Same scan as findIndexInRange, but it reads through items2.get.
         */
        private int findIndexInRange2(int i, int i1, PictureFrameModel<T> m1)
        {
            for (int i3 = i, i2 = i + i1; i3 < i2; i3++)
                if (m1.invoke(this.items2.get(i3)))
                    return i3;
            return -1;
        }

        static <T> void checkMatch2(PictureFrameModel<T> m1)
        {
            if (m1 == null)
                throw new ArgumentNullException("match");
        }

        public T find(PictureFrameModel<T> match)
        {
            checkMatch2(match);
            int index = this.findIndexInRange2(0, this.items2.size(), match);
            return index != -1 ? this.items2.get(index) : null;
        }

        public List<T> findAll(PictureFrameModel<T> match)
        {
            checkMatch2(match);
            return filter2(match);
        }

        /**
         * size() resolves to the override, so the loop covers items2.
         */
        private List<T> filter2(PictureFrameModel<T> m1)
        {
            List<T> list = new List<T>();
            for (int i = 0; i < size(); i++)
                if (m1.invoke(this.items2.get(i)))
                    list.addItem(this.items2.get(i));
            return list;
        }

        public int findIndex(PictureFrameModel<T> match)
        {
            checkMatch2(match);
            return this.findIndexInRange2(0, this.items2.size(), match);
        }

        private void checkInsertIndex2(int i)
        {
            if (i < 0 || (long) i > (long) this.items2.size())
                throw new ArgumentOutOfRangeException("Parameter name: index");
        }

        public T findLast(PictureFrameModel<T> match)
        {
            checkMatch2(match);
            int index = findLastIndexInRange2(0, this.items2.size(), match);
            if (index == -1)
                return null;
            return get_Item(index);
        }

        /**
         * Same backward scan as findLastIndexInRange: the first index tested is i + i1 - 1 and the
         * last is i.
         */
        private int findLastIndexInRange2(int i, int i1, PictureFrameModel<T> m1)
        {
            for (int i2 = i + i1; i2 != i;)
            {
                if (m1.invoke(this.items2.get(--i2)))
                    return i2;
            }
            return -1;
        }

        public Enumerator<T> iterator()
        {
            return new Enumerator<T>(this);
        }

        /**
         * Copies from a snapshot array. The result is a plain List that owns its own array.
         */
        public List<T> getRange(int index, int count)
        {
            checkRange2(index, count);
            Object[] os = new Object[count];
            ArrayTarget.copyRange(this.items2.toArray(), index, os, 0, count);
            return new List<T>((T[])os, count);
        }

        /**
         * Uses ArrayList.indexOf, which matches null with == and other values with equals.
         */
        public int indexOfItem(T item)
        {
            return this.items2.indexOf(item);
        }

        public int indexOf(T item, int index)
        {
            checkInsertIndex2(index);
            return ArrayTarget.indexOfRange(this.items2.toArray(), item, index, this.items2.size() - index);
        }



        public int lastIndexOf(Object item)
        {
            if (this.items2.size() == 0)
                return -1;
            else
                return ArrayHelper.lastIndexOfItem(this.items2.toArray(), item, this.items2.size()-1, this.items2.size());
        }

        public boolean removeItem(T item)
        {
            int indexOfItem = this.indexOfItem(item);
            if (indexOfItem != -1)
                this.removeAt(indexOfItem);
            return indexOfItem != -1;
        }


        /**
         * Delegates to ArrayList.toArray(T1[]), which follows the same contract as the base
         * override.
         */
        public <T1> T1[] toArray(T1[] a)
        {
            return items2.toArray(a);
        }

        public void trimExcess()
        {
            setCapacity(items2.size());
        }

        /**
         * Reports the element count, since ArrayList exposes no capacity getter.
         */
        public int getCapacity()
        {
            return items2.size();
        }

        /**
         * ArrayList.ensureCapacity can only grow the list's storage, so trimExcess here does not
         * shrink memory.
         */
        public void setCapacity(int value)
        {
            if ((value & 0xffffffffL) < (items2.size() & 0xffffffffL))
                throw new ArgumentOutOfRangeException();
            ((ArrayList<T>) items2).ensureCapacity(value);
        }

        public int size()
        {
            return items2.size();
        }

        /**
         * There is no bounds check here; ArrayList.get throws IndexOutOfBoundsException for a bad
         * index.
         */
        public T get_Item(int index)
        {
            return items2.get(index);
        }

        public void copyTo(ArrayTarget array, int arrayIndex)
        {
            if (array == null)
                throw new ArgumentNullException("array");
            if (array.rank() > 1 || array.getLowerBound(0) != 0)
                throw new ArgumentException("Array must be zero based and single dimentional\r\nParameter name: array");
            ArrayTarget.copyTo(ArrayTarget.asArray(this.items2.toArray()), 0, array, arrayIndex, this.items2.size());
        }

        public boolean isReadOnly()
        {
            return false;
        }

        /**
         * Returns this list itself as the lock object, not a private one.
         */
        public Object getSyncRoot()
        {
            return this;
        }


        public boolean isEmpty()
        {
            return this.size() == 0 ;
        }

        public boolean contains(Object o)
        {
            if (o == null)
            {
                for (int i = 0; i < items2.size(); i++)
                    if (get(i) == null)
                        return true;
                return false;
            }
            else
            {
                for (int i = 0; i < items2.size(); i++)
                    if (o.equals(get(i)))
                        return true;
                return false;
            }
        }
        public boolean containsItem(T item)
        {
            if (item == null)
            {
                for (int i = 0; i < items2.size(); i++)
                    if (items2.get(i) == null)
                        return true;
                return false;
            }
            else
            {
                for (int i = 0; i < items2.size(); i++)
                    if (item.equals(items2.get(i)))
                        return true;
                return false;
            }
        }


        public Object[] toArray()
        {
            return items2.toArray();
        }


        /**
         * Each java.util mutator here bumps version2 once, even when the call changes nothing,
         * such as removing an absent element.
         */
        public boolean add(T t)
        {
            this.version2++;
            return items2.add(t);
        }


        public boolean remove(Object o)
        {
            this.version2++;
            return items2.remove(o);
        }


        public boolean containsAll(Collection<?> c)
        {
            return items2.containsAll(c);
        }


        public boolean addAll(Collection<? extends T> c)
        {
            this.version2++;
            return items2.addAll(c);
        }


        public boolean addAll(int index, Collection<? extends T> c)
        {
            this.version2++;
            return items2.addAll(index,c);
        }


        /**
         * ArrayList.removeAll removes every occurrence, unlike the base method, which removes one
         * per element of c.
         */
        public boolean removeAll(Collection<?> c)
        {
            this.version2++;
            return items2.removeAll(c);
        }

        public boolean retainAll(Collection<?> c)
        {
            this.version2++;
            return items2.retainAll(c);
        }

        public T get(int index)
        {
            return items2.get(index);
        }

        public T set(int index, T element)
        {
            this.version2++;
            return items2.set(index,element);
        }


        public void add(int index, T element)
        {
            this.version2++;
            items2.add(index,element);
        }


        public T remove(int index)
        {
            this.version2++;
            return items2.remove(index);
        }


        public int indexOf(Object o)
        {
            return items2.indexOf(o);
        }


        /**
         * The iterator works directly on items2, so changes made through it do not bump version2.
         */
        public ListIterator listIterator()
        {
            return items2.listIterator();
        }


        public ListIterator listIterator(int index)
        {
            return items2.listIterator(index);
        }


        /**
         * ArrayList.subList returns a view backed by items2, unlike the base method, which copies.
         */
        public java.util.List<T> subList(int fromIndex, int toIndex)
        {
            return items2.subList(fromIndex,toIndex);
        }



        /**
         * The valid index range is [0, size), as in the base set_Item.
         */
        public void set_Item(int index, T value)
        {
            checkInsertIndex2(index);
            if (index == items2.size())
                throw new ArgumentOutOfRangeException("Parameter name: index");
            items2.set(index, value);
            version2++;
        }

        private void addEnumerable2(IGenericEnumerable<T> enumerable)
        {
            for (T t : enumerable)
                addItem(t);
        }

        public void addItem(T item)
        {
            this.items2.add(item);version2 ++;
        }

        public void clear()
        {
            this.items2.clear(); version2++;
        }

        public void insertItem(int index, T item)
        {
            this.items2.add(index, item); version2++;
        }

        /**
         * When inserting this list into itself, a snapshot is copied out first so the elements
         * being read do not move. In both branches i advances to keep the source order, and
         * version2 is bumped once at the end.
         */
        public void insertRange(int index, IGenericEnumerable<T> collection)
        {
            if (collection == null)
                throw new ArgumentNullException("collection");
            if (index < 0 || (long) index > (long) this.items2.size())
                throw new ArgumentOutOfRangeException("Parameter name: index");
            int i = index;
            if (collection == this)
            {
                Object[] os = new Object[size()];
                copyTo((T[]) os);
                for (Object o : os)
                {
                    items2.add(i++,(T) o);
                }
            }
            else
                for (T t : collection)
                {
                    items2.add(i++,t);
                }
            version2++;
        }

        /**
         * Same compaction as the base removeAll, but using items2.set. Afterwards the leftover
         * tail is dropped from the end; no count is assigned because the size follows items2.
         */
        public int removeAll(PictureFrameModel<T> match)
        {
            checkMatch2(match);
            int i = 0;
            int i1 = 0;
            for (i = 0; i < this.items2.size() && !match.invoke(this.items2.get(i)); i++)
                ;
            if (i == this.items2.size())
                return 0;
            version2++;
            for (i1 = i + 1; i1 < this.items2.size(); i1++)
                if (!match.invoke(items2.get(i1)))
                    items2.set(i++,items2.get(i1));
            // Removing from the end of an ArrayList shifts nothing, so each removal is cheap.
            if (i1 - i > 0)
                for(int i4=0;i4<i1-i;i4++)
                    items2.remove(items2.size()-1);
            return i1 - i;
        }

        public void removeAt(int index)
        {
            if (index < 0 || (long)index >= (long)items2.size())
                throw new ArgumentOutOfRangeException("Parameter name: index");
            items2.remove(index);
            version2++;
        }

        /**
         * Removes at the same index count times, because each removal shifts the next element into
         * that index. Example: [a, b, c, d] with removeRange(1, 2) gives [a, c, d] and then [a,
         * d].
         */
        public void removeRange(int index, int count)
        {
            checkRange2(index, count);
            if (count > 0)
            {
                for (int i = 0; i < count; i++)
                    items2.remove(index);
                version2++;
            }
        }

        public void reverse()
        {
            reverse(0, size());
        }

        /**
         * Two-pointer swap from both ends inward. Example: index 0, count 4 swaps 0 with 3, then 1
         * with 2. version2 is bumped even when count is 0 or 1.
         */
        public void reverse(int index, int count)
        {
            checkRange2(index, count);
            int i = index + count - 1;
            for (int i1 = index; i1 < i; i1++, i--)
            {
                T o = items2.get(i1);
                items2.set(i1,items2.get(i));
                items2.set(i,o);
            }
            version2++;
        }

        public void sort()
        {
            // A null comparator makes Collections.sort use natural ordering.
            Collections.sort(this.items2,null);
            version2++;
        }

        public void sort(Comparator<? super T> comparer)
        {
            Collections.sort(this.items2,comparer);
            version2++;
        }

        public void sort(Comparison<T> tComparison)
        {
            if (tComparison == null)
                throw new ArgumentNullException("comparison");
            // The anonymous Comparator forwards to tComparison, which is effectively final and
            // captured by the inner class.
            Collections.sort(this.items2,new Comparator<T>()
            {
                @Override
                public int compare(T o1, T o2)
                {
                    return tComparison.compare(o1,o2);
                }
            });
            version2++;
        }


    }

    /**
     * Unlike Enumerator, next() both reads and advances here, while hasNext() only tests the
     * position and version. Its list starts as a fresh empty List and is replaced only through
     * CloneTo.
     */
    @Deprecated
    @Serializable
    public static class EnumeratorJava<T> extends ValueBase<EnumeratorJava<T>>
            implements IGenericEnumerator<T>, IDisposable
    {
        @Override
        public void dispose() {
            // NOP
        }

        private List<T> list = new List<T>();
        private int index;
        private int version;
        private T current;


        private void checkVersion()
        {
            if (this.version != list.getVersion())
                throw new InvalidOperationException("Collection was modified; enumeration operation may not execute.");
        }

        /**
         * An index equal to size passes the first test and then reaches get_Item's range check,
         * which throws ArgumentOutOfRangeException.
         */
        public T next()
        {
            if (this.index < 0 || index >= list.size() + 1)
                throw new InvalidOperationException("Enumeration has either not started or has already finished.");
            if (version == list.getVersion())
            {
                current = list.get_Item(this.index++);
                return current;
            }
            throw new InvalidOperationException("Collection was modified; enumeration operation may not execute.");
        }

        /**
         * Reads no element, so calling it several times does not skip anything.
         */
        public boolean hasNext()
        {
            if (version == list.getVersion())
            {
                if (this.index < 0)
                    return false;
                else if (index < list.size())
                    return true;
                else {
                    return false;
                }
            }
            throw new InvalidOperationException("Collection was modified; enumeration operation may not execute.");
        }

        /**
         * Reset is refused after a modification. current keeps its last value until the next read.
         */
        public void reset() {
            this.checkVersion();

            this.index = 0;
        }

        public void remove() {
            throw new NotImplementedException();
        }
        /**
         * Copies the list reference, so the clone enumerates the same list object.
         */
        public void CloneTo(EnumeratorJava<T> that)
        {
            that.list = this.list;
            that.index = this.index;
            that.version = this.version;
            that.current = this.current;
        }


        public EnumeratorJava<T> Clone()
        {
            EnumeratorJava<T> that = new EnumeratorJava<T>();
            CloneTo(that);
            return that;
        }

        @Override
        public Object clone() {
            return Clone();
        }

        private boolean isEqualTo(EnumeratorJava<T> that)
        {
            return ObjectEquals.areEqual(that.list, this.list) &&
                    that.index == this.index &&
                    that.version == this.version &&
                    ObjectEquals.areEqual(that.current, this.current);
        }

        /**
         * The assert runs only with assertions enabled; when they are off, a null argument reaches
         * the areSame check below.
         */
        @Override
        public boolean equals(Object obj) {
            assert obj != null;

            if (ObjectEquals.areSame(null, obj))
                return false;
            if (ObjectEquals.areSame(this, obj))
                return true;

            if(!(obj instanceof EnumeratorJava))
                return false;

            return this.isEqualTo((EnumeratorJava<T>) obj);
        }

        /**
         * Hashes the same four fields that isEqualTo compares. List declares no hashCode, so the
         * list contributes its identity hash.
         */
        @Override
        public int hashCode() {
            int result = list != null ? list.hashCode() : 0;
            result = 31 * result + index;
            result = 31 * result + version;
            result = 31 * result + (current != null ? current.hashCode() : 0);
            return result;
        }


    }

    /**
     * hasNext() does the work here: each true result loads the next element into current and
     * advances, and next() just returns current. So each next() must follow exactly one hasNext();
     * calling hasNext() twice skips an element.
     */
    @Serializable
    public static class Enumerator<T> extends ValueBase<Enumerator<T>>
            implements IGenericEnumerator<T>, IDisposable
    {

        public void dispose() {
            // NOP
        }

        private List<T> list = new List<T>();
        private int index;
        private int version;
        private T current;

        /**
         * Leaves list as a fresh empty List with a matching version of 0, so hasNext() returns
         * false. Clone uses this before CloneTo overwrites the fields.
         */
        public Enumerator()
        {
        }

        /**
         * Captures the list's version at creation; getVersion resolves to the subclass override
         * for ListInternalized.
         */
        Enumerator(List<T> l)
        {
         this();
            this.list = l;
            this.version = l.getVersion();
        }

        private void checkVersion()
        {
            if (this.version != list.getVersion())
                throw new InvalidOperationException("Collection was modified; enumeration operation may not execute.");
        }


        public boolean hasNext()
        {
            if (version == list.getVersion())
            {
                if (this.index < 0)
                    return false;
                else if (index < list.size())
                {
                    current = list.get_Item(this.index++);
                    return true;
                }
                else {
                    // Marks the end with size + 1, so a following next() throws the
                    // finished-enumeration exception. Later hasNext() calls keep returning false.
                    this.index = list.size() + 1;
                    return false;
                }
            }
            throw new InvalidOperationException("Collection was modified; enumeration operation may not execute.");
        }

        /**
         * Rewinds to index 0, but current keeps the last element until hasNext() loads a new one.
         */
        public void reset() {
            this.checkVersion();

            this.index = 0;
        }

        /**
         * Before the first hasNext(), index 0 passes this check and the method returns current,
         * which is still null.
         */
        public T next() {
            if (this.index < 0 || index >= list.size() + 1)
                throw new InvalidOperationException("Enumeration has either not started or has already finished.");

            return current;
        }

        public void remove() {
            throw new NotImplementedException();
        }
        public void CloneTo(Enumerator<T> that)
        {
            that.list = this.list;
            that.index = this.index;
            that.version = this.version;
            that.current = this.current;
        }


        public Enumerator<T> Clone()
        {
            Enumerator<T> that = new Enumerator<T>();
            CloneTo(that);
            return that;
        }

        @Override
        public Object clone() {
            return Clone();
        }

        private boolean isEqualTo(Enumerator<T> that)
        {
            return ObjectEquals.areEqual(that.list, this.list) &&
                    that.index == this.index &&
                    that.version == this.version &&
                    ObjectEquals.areEqual(that.current, this.current);
        }

        @Override
        public boolean equals(Object obj) {
            assert obj != null;

            if (ObjectEquals.areSame(null, obj))
                return false;
            if (ObjectEquals.areSame(this, obj))
                return true;

            if(!(obj instanceof Enumerator))
                return false;

            return this.isEqualTo((Enumerator<T>) obj);
        }

        @Override
        public int hashCode() {
            int result = list != null ? list.hashCode() : 0;
            result = 31 * result + index;
            result = 31 * result + version;
            result = 31 * result + (current != null ? current.hashCode() : 0);
            return result;
        }

    }

    /**
     * Reads the outer items and count directly, and its own T shadows the class parameter. cursor
     * is the next index to return; lastRet is the index last returned, or -1 when nothing can be
     * removed.
     */
    private class Itr<T> implements Iterator<T> {
        int cursor;
        int lastRet = -1;

        @Override
        public boolean hasNext() {
            return cursor != count;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T next() {
            int i = cursor;
            if (i >= count)
                throw new NoSuchElementException();
            Object[] os = items;
            if (i >= os.length)
                throw new ConcurrentModificationException();
            cursor = i + 1;
            lastRet = i;
            return (T) os[i];
        }

        /**
         * Passing the int lastRet selects remove(int), so removal is by index, not by value. The
         * cursor then steps back onto the element that shifted in, so nothing is skipped.
         */
        @Override
        public void remove() {
            if (lastRet < 0)
                throw new IllegalStateException();

            try {
                List.this.remove(lastRet);
                cursor = lastRet;
                lastRet = -1;
            } catch (IndexOutOfBoundsException e) {
                throw new ConcurrentModificationException();
            }
        }

    }

    /**
     * Adds backward moves, set and add to Itr; the cursor starts at the given index.
     */
    private class ListItr extends List<T>.Itr<T> implements ListIterator<T> {
        ListItr(int index) {
            super();
            cursor = index;
        }

        @Override
        public boolean hasPrevious() {
            return cursor != 0;
        }

        @Override
        public int nextIndex() {
            return cursor;
        }

        @Override
        public int previousIndex() {
            return cursor - 1;
        }

        /**
         * lastRet is set to the index just returned, so a following set() or remove() acts on that
         * element.
         */
        @SuppressWarnings("unchecked")
        @Override
        public T previous() {
            int i = cursor - 1;
            if (i < 0)
                throw new NoSuchElementException();
            Object[] os = items;
            if (i >= os.length)
                throw new ConcurrentModificationException();
            cursor = i;
            lastRet = i;
            return (T) os[i];
        }

        /**
         * List.set validates the index through get_Item before overwriting it.
         */
        @Override
        public void set(T e) {
            if (lastRet < 0)
                throw new IllegalStateException();

            try {
                List.this.set(lastRet, e);
            } catch (IndexOutOfBoundsException e1) {
                throw new ConcurrentModificationException();
            }
        }

        /**
         * Inserts at the cursor and steps past the new element, so next() returns the element that
         * was at the cursor. lastRet is cleared, so set() and remove() need another next() or
         * previous() first.
         */
        @Override
        public void add(T e) {
            try {
                int i = cursor;
                List.this.add(i, e);
                cursor = i + 1;
                lastRet = -1;
            } catch (IndexOutOfBoundsException e1) {
                throw new ConcurrentModificationException();
            }
        }
    }


}
