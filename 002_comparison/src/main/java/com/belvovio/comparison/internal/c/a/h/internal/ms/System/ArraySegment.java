package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Struct;

/**
 * Delineates a range of elements in an array.
 *
 * @param <T> The type of the elements in the array.
 */
public class ArraySegment<T> extends Struct<ArraySegment> {

    private T[] array;
    private int offset;
    private int count;

	/**
	 * Leaves array null and offset and count zero. Clone relies on this before CloneTo fills the
	 * fields.
	 */
	public ArraySegment() {
	}

    /**
     * Initializes a new instance of the ArraySegment structure that delineates the specified
     * range of the elements in the specified array.
     *
     * @param array The array containing the range of elements to delineate.
     * @param offset The zero-based index of the first element in the range.
     * @param count The number of elements in the range.
     */
	public ArraySegment(T[] array, int offset, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if ((offset < 0)) {
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required");
        }
        if ((count < 0)) {
            throw new ArgumentOutOfRangeException("count", "Non-negative number required");
        }
        // The subtraction form avoids int overflow from offset + count. For example, length 10 and
        // offset 4 allow a count of at most 6.
        if ((Array.boxing(array).getLength() - offset < count)) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection");
        }
        this.array = array;
        this.offset = offset;
        this.count = count;
    }

    /**
     * Gets the original array containing the range of elements that the ArraySegment delineates.
     * @return The original array that was passed to the ArraySegment constructor.
     */

	public T[] getArray() {
        return this.array;
    }

    /**
     * Gets the position of the first element in the range delineated by the ArraySegment, in the original array.
     * @return The position of the first element in the range delineated by the ArraySegmentT, in the original array.
     */

	public int getOffset() {
        return this.offset;
    }

    /**
     * Gets the number of elements in the range delineated by the ArraySegment.
     * @return The number of elements in the range delineated by the ArraySegment.
     */
    public int getCount() {
        return this.count;
    }

    @Override
    public int hashCode() {
        // XOR of offset and count makes (2, 3) and (3, 2) on the same array hash alike.
        return Array.boxing(this.array).hashCode() ^ this.offset ^ this.count;
    }

    @Override
    public boolean equals(Object obj) {
        // Any non-segment object gives false. The cast routes to the typed overload.
        return (Operators.is(obj, ArraySegment.class) && this.equals((ArraySegment) obj));
    }

    /**
     * Determines whether two ArraySegmentT structures are equivalent.
     *
     * @param obj An ArraySegmentT object to compare to this ArraySegmentT object.
     *
     * @return true if this object and obj contain references to the same array and represent the same range of elements; otherwise, false.
     */
	public boolean equals(ArraySegment<T> obj) {
        // The array is compared by reference, not by contents. A null obj throws
        // NullPointerException.
        return obj.array == this.array && obj.offset == this.offset && obj.count == this.count;
    }

    /**
     * Shallow copy: both segments then refer to the same array.
     */
    public void CloneTo(ArraySegment that) {
        that.array = this.array;
        that.offset = this.offset;
        that.count = this.count;
    }

	@Override
	public ArraySegment Clone() {
        // The no-argument constructor skips the argument checks. The fields are copied straight
        // from this segment.
        ArraySegment that = new ArraySegment();
        this.CloneTo(that);
        return that;
    }

    @Override
    public Object clone() {
        return this.Clone();
    }


}
