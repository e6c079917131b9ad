/*
 * Wraps Java arrays (one-dimensional, rectangular multi-dimensional, or nested arrays treated as
 * elements) in a fixed-size, zero-based list view, and offers static helpers to search, copy,
 * clear, reverse, sort, resize and create arrays. The factory methods build a SingleDimArray or
 * MultiDimArray. Each of these computes an ArrayShape once (rank, element type, per-dimension
 * upper bounds, total length) and picks an ArrayAccessor for the element type. Element access goes
 * through getValueAtIndex/setValueAtIndex or getValueAt/storeValue, which map a flat row-major
 * index to per-dimension indices. Enumerators walk a flat index range and can write back through
 * setCurrent, which clearing and element initialization rely on. Static helpers check their
 * arguments first, take a direct path for Object[] or arraycopy-compatible arrays where possible,
 * and otherwise fall back to element-by-element access through the wrapper.
 */
package com.belvovio.comparison.internal.system.array;

import com.belvovio.comparison.internal.common.core.system.collections.ICollection;
import com.belvovio.comparison.internal.common.core.system.collections.IEnumerator;
import com.belvovio.comparison.internal.common.core.system.collections.IList;
import com.belvovio.comparison.internal.common.core.system.collections.LayerSet;
import com.belvovio.comparison.internal.common.core.system.collections.ObjectComparer;
import com.belvovio.comparison.internal.common.core.system.collections.generic.Comparer;
import com.belvovio.comparison.internal.common.core.system.collections.generic.EqualityComparer;
import com.belvovio.comparison.internal.common.core.system.collections.generic.IGenericEnumerator;
import com.belvovio.comparison.internal.common.core.system.collections.generic.IGenericList;
import com.belvovio.comparison.internal.common.core.system.collections.generic.List;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentException3;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentNullException2;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.common.core.system.exceptions.ArrayTypeMismatchException;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.common.core.system.exceptions.IncompatibleTypeException;
import com.belvovio.comparison.internal.common.core.system.exceptions.IndexOutOfRangeException;
import com.belvovio.comparison.internal.common.core.system.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.common.core.system.exceptions.NotImplementedException;
import com.belvovio.comparison.internal.core.net.system.lang.NotSupportedException2;
import com.belvovio.comparison.internal.common.core.system.exceptions.RankException;
import com.belvovio.comparison.internal.core.net.system.lang.TypeLoadException;
import com.belvovio.comparison.internal.common.core.system.runtime.arrays.ArrayAccessor;
import com.belvovio.comparison.internal.common.core.system.runtime.reflection.ReflectionHelper;
import com.belvovio.comparison.internal.holder.AbstractHolder;
import com.belvovio.comparison.internal.holder.TypeChecks;

import java.lang.reflect.Array;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Abstract view over a wrapped Java array. Subclasses supply the array object, its precomputed
 * shape, the element accessor and a settable enumerator; everything else here is built on those
 * four methods.
 */
@TypeMarker
public abstract class ArrayBase implements IList, ICollection, LayerSet, GeometrySection {

	/**
	 * The private constructor means only the nested classes can extend this type, so every
	 * instance is one of the views created by createView.
	 */
	private ArrayBase() {
	}

	protected abstract Object getArray();

	protected abstract ArrayShape getShape();

	protected abstract ArrayAccessor getElementAccessor();

	/**
	 * The range is in flat, zero-based element positions. The returned enumerator starts one step
	 * before startIndex, so hasNext must be called before the first next or setCurrent.
	 */
	protected abstract SettableEnumerator createEnumerator(int startIndex, int length);

	/**
	 * A null array gives null rather than an exception. Without a fixed rank, ArrayShape descends
	 * to the innermost component type, so wrapping a String[][] as rank 1 reports String as the
	 * element type.
	 */
	public static ArrayBase wrap(Object array) {
		return createView(array, 1, false);
	}

	public static ArrayBase wrapRanked(Object array, int rank) {
		return createView(array, rank, false);
	}

	/**
	 * With fixedRank true, ArrayShape stops descending at the given rank, so deeper array levels
	 * count as elements. For example, a String[][] wrapped with rank 1 has String[] as its element
	 * type.
	 */
	public static ArrayBase createWrapper(Object array, int rank, boolean fixedRank) {
		return createView(array, rank, fixedRank);
	}

	/**
	 * Building a view computes its ArrayShape, so an argument that is not an array, a rank deeper
	 * than the array, or a null first subarray fails here rather than on first access.
	 */
	private static ArrayImpl createView(Object array, final int rank, final boolean fixedRank) {
		if (array == null)
			return null;

		if (rank < 1)
			throw new ArgumentException3("Incorrect dimension of array", "rank");

		switch (rank) {
		case 1:
			return new SingleDimArray(array, fixedRank);
		default:
			return new MultiDimArray(array, rank, fixedRank);
		}
	}

	/**
	 * Returns the array object the view was built around, which is the same object passed to the
	 * factory method.
	 */
	public static Object unwrap(ArrayBase array) {
		if (array == null)
			throw new ArgumentNullException2("array is null");
		return array.getArray();
	}

	/**
	 * The adapter is a live view: set_Item writes through to the given array, while size-changing
	 * calls throw.
	 */
	public static <T> IGenericList<T> asGenericList(T[] array) {
		ArrayBase source = wrap(array);
		if (source == null)
			return null;

		return toGenericList(source);
	}

	public static <T> IGenericList<T> toGenericList(ArrayBase array) {
		return new ArrayListAdapter<T>(array);
	}

	/**
	 * A null value returns -1 without searching, and a value that is not Comparable is rejected
	 * before any comparison. The result is the match index or the bitwise complement of the
	 * insertion point.
	 */
	public static int binarySearch(ArrayBase array, Object value) {
		if (array == null)
			throw new ArgumentNullException2("array");

		if (value == null)
			return -1;

		if (array.getRank() > 1)
			throw new RankException("Only single dimension arrays are supported.");

		if (array.getLength() == 0)
			return -1;

		if (!(value instanceof Comparable))
			throw new InvalidOperationException("Failed to compare two elements in the array.");

		return searchRange(array, array.getLowerBound(0), array.getDimensionLength(0), value, null);
	}

	/**
	 * Unlike the two-argument overload, a null value is passed on to the comparator. It is
	 * rejected only when no comparator is given and the value is non-null and not Comparable.
	 */
	public static int binarySearch(ArrayBase array, Object value, Comparator comparator) {
		if (array == null)
			throw new ArgumentNullException2("array");

		if (array.getRank() > 1)
			throw new RankException("Only single dimension arrays are supported.");

		if (array.getLength() == 0)
			return -1;

		if (comparator == null && value != null && !(value instanceof Comparable))
			throw new ArgumentException3("comparer is null and value does not support IComparable.");

		return searchRange(array, array.getLowerBound(0), array.getDimensionLength(0), value, comparator);
	}

	/**
	 * The index is compared against the lower bound, which is 0 for every view here, so it acts as
	 * a plain zero-based position.
	 */
	public static int binarySearchRange(ArrayBase array, int index, int length, Object value, Comparator comparator) {
		if (array == null)
			throw new ArgumentNullException2("array");

		if (array.getRank() > 1)
			throw new RankException("Only single dimension arrays are supported.");

		if (index < array.getLowerBound(0))
			throw new ArgumentOutOfRangeException2("index", "index is less than the lower bound of array.");

		if (length < 0)
			throw new ArgumentOutOfRangeException2("length", "Non-negative number required.");

		// Rejects ranges that run past the end. Example: 4 elements, index 2, length 3 gives 2 > 0
		// + 4 - 3 = 1, so it throws.
		if (index > array.getLowerBound(0) + array.getDimensionLength(0) - length)
			throw new ArgumentException3("index and length do not specify a valid range in array.");

		if (array.getLength() == 0)
			return -1;

		if (comparator == null && value != null && !(value instanceof Comparable))
			throw new ArgumentException3("comparer is null and value does not support IComparable.");

		return searchRange(array, index, length, value, comparator);
	}

	/**
	 * Shared by the ArrayBase overloads once their checks pass. The comparator is called with the
	 * array element first and the searched value second, so a positive result means the element is
	 * larger and the search moves left.
	 */
	static int searchRange(ArrayBase array, int index, int length, Object value, Comparator comparator) {
		if (comparator == null)
			comparator = ObjectComparer.DEFAULT;

		int low = index;
		int high = index + length - 1;
		int rel = 0;

		while (low <= high) {
			// Writing the midpoint as low + (high - low) / 2 keeps it from overflowing when low +
			// high would exceed Integer.MAX_VALUE.
			int middle = low + (high - low) / 2;
			Object element = array.getValueAtIndex(middle);

			// Any exception thrown by the comparator, not only a type mismatch, is reported as an
			// ArgumentException3 with the original as its cause.
			try {
				rel = comparator.compare(element, value);
			} catch (Exception t) {
				throw new ArgumentException3("value is not of the same type", t);
			}

			if (rel == 0)
				return middle;
			else if (rel > 0)
				high = middle - 1;
			else
				low = middle + 1;
		}

		// ~low equals -low - 1, which is always negative, and callers recover the insertion point
		// with ~result. Example: searching 5 in [1, 3, 7] moves low to 2 and returns ~2 = -3.
		return ~low;
	}

	/**
	 * The length comes from wrapping the array, so an argument that is not a proper array fails
	 * while its shape is computed.
	 */
	public static <T> int binarySearch(T[] array, T value, Comparator<T> comparator) {
		if (array == null)
			throw new ArgumentNullException2("array");

		return indexOfRangeSearch(array, 0, wrap(array)
				.getLength(), value, comparator);
	}

	/**
	 * Unlike searchRange, this passes the searched value first and the array element second, so
	 * here a negative result means the value sorts before the element and the search moves left.
	 */
	public static <T> int indexOfRangeSearch(T[] array, int startIndex, int length, T value, Comparator<T> comparator) {
		if (array == null)
			throw new ArgumentNullException2("array");

		if (startIndex < 0)
			throw new ArgumentOutOfRangeException2("index", "Non-negative number required.");

		if (length < 0)
			throw new ArgumentOutOfRangeException2("length", "Non-negative number required.");

		// Written as startIndex > length - count so that startIndex + count cannot overflow.
		// Example: length 10, start 8, count 3 gives 8 > 7, so it throws.
		if (startIndex > wrap(array)
				.getLength() - length)
			throw new ArgumentException3("Offset and length were out of bounds for the array "
					+ "or count is greater than the number of elements from index to the end of the source collection.");

		if (comparator == null)
			comparator = Comparer.getDefault();

		int low = startIndex;
		int high = startIndex + length - 1;
		int rel = 0;

		// Only DuplicateElementException from the comparator is converted to
		// InvalidOperationException. Any other exception propagates unchanged.
		try {
			while (low <= high) {
				int middle = low + (high - low) / 2;
				rel = comparator.compare(value, array[middle]);
				if (rel == 0)
					return middle;
				else if (rel < 0)
					high = middle - 1;
				else
					low = middle + 1;
			}
		} catch (DuplicateElementException t) {
			throw new InvalidOperationException("Comparer threw an exception.", t);
		}

		return ~low;
	}

	/**
	 * The index is relative to the lower bound, and the enumerator covers flat positions from rel
	 * to rel + length - 1. Example: 5 elements, index 1, length 3 gives rel 1 and 1 > 5 - 3 = 2 is
	 * false, so positions 1 to 3 are cleared. TypeChecks.defaultValue is called once per slot, so
	 * each slot gets its own value.
	 */
	public static void clearRange(ArrayBase array, int index, int length) {
		if (array == null)
			throw new ArgumentNullException2("array");

		if (length < 0)
			throw new IndexOutOfRangeException("Non-negative number required.");

		int lower = array.getLowerBound(0);
		if (index < lower)
			throw new IndexOutOfRangeException("index < lower bound");

		int rel = index - lower;
		if (rel > array.getLength() - length)
			throw new IndexOutOfRangeException("index + length > size");

		SettableEnumerator enumerator = array.createEnumerator(rel, length);

		Class elementType = (array.getShape().elementType);
		while (enumerator.hasNext())
			enumerator.setCurrent(TypeChecks.defaultValue(elementType));
	}

	/**
	 * The primitive and object clear helpers all share one pattern: validate, then assign zero or
	 * null in a plain loop. The bound test is phrased as index > array.length - length so the sum
	 * cannot overflow.
	 */
	public static void clearBytes(byte[] array, int index, int length) {
		if (array == null)
			throw new ArgumentNullException2("array");

		if (length < 0)
			throw new IndexOutOfRangeException("Non-negative number required.");

		if (index > array.length - length)
			throw new IndexOutOfRangeException("index + length > size");

		for (int i = index; i < index + length; i++)
			array[i] = 0;
	}

	/**
	 * Same checks and loop as clearBytes, applied to a short array.
	 */
	public static void clearShorts(short[] array, int index, int length) {
		if (array == null)
			throw new ArgumentNullException2("array");

		if (length < 0)
			throw new IndexOutOfRangeException("Non-negative number required.");

		if (index > array.length - length)
			throw new IndexOutOfRangeException("index + length > size");

		for (int i = index; i < index + length; i++)
			array[i] = 0;
	}

	/**
	 * Same checks and loop as clearBytes, applied to a char array.
	 */
	public static void clearChars(char[] array, int index, int length) {
		if (array == null)
			throw new ArgumentNullException2("array");

		if (length < 0)
			throw new IndexOutOfRangeException("Non-negative number required.");

		if (index > array.length - length)
			throw new IndexOutOfRangeException("index + length > size");

		for (int i = index; i < index + length; i++)
			array[i] = 0;
	}

	/**
	 * Same checks and loop as clearBytes, applied to an int array.
	 */
	public static void clearInts(int[] array, int index, int length) {
		if (array == null)
			throw new ArgumentNullException2("array");

		if (length < 0)
			throw new IndexOutOfRangeException("Non-negative number required.");

		if (index > array.length - length)
			throw new IndexOutOfRangeException("index + length > size");

		for (int i = index; i < index + length; i++)
			array[i] = 0;
	}

	/**
	 * Same checks and loop as clearBytes, applied to a long array.
	 */
	public static void clearLongs(long[] array, int index, int length) {
		if (array == null)
			throw new ArgumentNullException2("array");

		if (length < 0)
			throw new IndexOutOfRangeException("Non-negative number required.");

		if (index > array.length - length)
			throw new IndexOutOfRangeException("index + length > size");

		for (int i = index; i < index + length; i++)
			array[i] = 0;
	}

	/**
	 * For reference arrays the cleared slots become null.
	 */
	public static <T> void clearObjects(T[] array, int index, int length) {
		if (array == null)
			throw new ArgumentNullException2("array");

		if (length < 0)
			throw new IndexOutOfRangeException("Non-negative number required.");

		if (index > array.length - length)
			throw new IndexOutOfRangeException("index + length > size");

		for (int i = index; i < index + length; i++)
			array[i] = null;
	}

	/**
	 * Supported only for one-dimensional views. The copy is a new array of the same element type
	 * and length, created through createArray, which pre-fills defaults, and then filled by
	 * copyTo. Holder elements are cloned there, but other references are shared. The result is an
	 * ArrayBase view, not a raw array.
	 */
	@Override
	public Object deepClone() {
		if (getRank() > 1)
			throw new NotImplementedException();

		ArrayShape shape = this.getShape();
		ArrayBase clone = ArrayBase.createArray(TypeChecks.typeOf(shape.elementType),
				(int) shape.totalLength);

		this.copyTo(clone, 0);
		return clone;
	}

	/**
	 * Checks run in a fixed order: null arrays, then a negative length, then negative indices,
	 * then each range. As a result the first exception reported names the earliest failing
	 * argument. System.arraycopy copies overlapping ranges of the same array as if through a
	 * temporary copy.
	 */
	public static void copyBytes(byte[] sourceArray, int sourceIndex, byte[] destinationArray, int destinationIndex,
			int length) {
		if (sourceArray == null)
			throw new ArgumentNullException2("sourceArray");

		if (destinationArray == null)
			throw new ArgumentNullException2("destinationArray");

		if (length < 0)
			throw new ArgumentOutOfRangeException2("length", "Non-negative number required.");

		if (sourceIndex < 0)
			throw new ArgumentOutOfRangeException2("sourceIndex", "Non-negative number required.");

		if (destinationIndex < 0)
			throw new ArgumentOutOfRangeException2("destinationIndex", "Non-negative number required.");

		if (sourceIndex > sourceArray.length - length)
			throw new ArgumentException3("length");

		if (destinationIndex > destinationArray.length - length)
			throw new ArgumentException3(StringHelper.concat(
					"Destination array was not long enough. Check ",
					"destIndex and length, and the array's lower bounds"), StringHelper.EMPTY);

		System.arraycopy(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
	}

	/**
	 * Same validation sequence as copyBytes, applied to char arrays.
	 */
	public static void copyChars(char[] sourceArray, int sourceIndex, char[] destinationArray, int destinationIndex, int length) {
		if (sourceArray == null)
			throw new ArgumentNullException2("sourceArray");

		if (destinationArray == null)
			throw new ArgumentNullException2("destinationArray");

		if (length < 0)
			throw new ArgumentOutOfRangeException2("length", "Non-negative number required.");

		if (sourceIndex < 0)
			throw new ArgumentOutOfRangeException2("sourceIndex", "Non-negative number required.");

		if (destinationIndex < 0)
			throw new ArgumentOutOfRangeException2("destinationIndex", "Non-negative number required.");

		if (sourceIndex > sourceArray.length - length)
			throw new ArgumentException3("length");

		if (destinationIndex > destinationArray.length - length)
			throw new ArgumentException3(StringHelper.concat(
					"Destination array was not long enough. Check ",
					"destIndex and length, and the array's lower bounds"), StringHelper.EMPTY);

		System.arraycopy(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
	}

	/**
	 * Same validation sequence as copyBytes, applied to int arrays.
	 */
	public static void copyInts(int[] sourceArray, int sourceIndex, int[] destinationArray, int destinationIndex,
			int length) {
		if (sourceArray == null)
			throw new ArgumentNullException2("sourceArray");

		if (destinationArray == null)
			throw new ArgumentNullException2("destinationArray");

		if (length < 0)
			throw new ArgumentOutOfRangeException2("length", "Non-negative number required.");

		if (sourceIndex < 0)
			throw new ArgumentOutOfRangeException2("sourceIndex", "Non-negative number required.");

		if (destinationIndex < 0)
			throw new ArgumentOutOfRangeException2("destinationIndex", "Non-negative number required.");

		if (sourceIndex > sourceArray.length - length)
			throw new ArgumentException3("length");

		if (destinationIndex > destinationArray.length - length)
			throw new ArgumentException3(StringHelper.concat(
					"Destination array was not long enough. Check ",
					"destIndex and length, and the array's lower bounds"), StringHelper.EMPTY);

		System.arraycopy(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
	}

	/**
	 * Same validation sequence as copyBytes, applied to float arrays.
	 */
	public static void copyFloats(float[] sourceArray, int sourceIndex, float[] destinationArray, int destinationIndex,
			int length) {
		if (sourceArray == null)
			throw new ArgumentNullException2("sourceArray");

		if (destinationArray == null)
			throw new ArgumentNullException2("destinationArray");

		if (length < 0)
			throw new ArgumentOutOfRangeException2("length", "Non-negative number required.");

		if (sourceIndex < 0)
			throw new ArgumentOutOfRangeException2("sourceIndex", "Non-negative number required.");

		if (destinationIndex < 0)
			throw new ArgumentOutOfRangeException2("destinationIndex", "Non-negative number required.");

		if (sourceIndex > sourceArray.length - length)
			throw new ArgumentException3("length");

		if (destinationIndex > destinationArray.length - length)
			throw new ArgumentException3(StringHelper.concat(
					"Destination array was not long enough. Check ",
					"destIndex and length, and the array's lower bounds"), StringHelper.EMPTY);

		System.arraycopy(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
	}

	/**
	 * Same validation sequence as copyBytes, applied to long arrays.
	 */
	public static void copyLongs(long[] sourceArray, int sourceIndex, long[] destinationArray, int destinationIndex,
			int length) {
		if (sourceArray == null)
			throw new ArgumentNullException2("sourceArray");

		if (destinationArray == null)
			throw new ArgumentNullException2("destinationArray");

		if (length < 0)
			throw new ArgumentOutOfRangeException2("length", "Non-negative number required.");

		if (sourceIndex < 0)
			throw new ArgumentOutOfRangeException2("sourceIndex", "Non-negative number required.");

		if (destinationIndex < 0)
			throw new ArgumentOutOfRangeException2("destinationIndex", "Non-negative number required.");

		if (sourceIndex > sourceArray.length - length)
			throw new ArgumentException3("length");

		if (destinationIndex > destinationArray.length - length)
			throw new ArgumentException3(StringHelper.concat(
					"Destination array was not long enough. Check ",
					"destIndex and length, and the array's lower bounds"), StringHelper.EMPTY);

		System.arraycopy(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
	}

	public static <T> void copyObjects(T[] sourceArray, int sourceIndex, T[] destinationArray, int destinationIndex,
			int length) {
		if (sourceArray == null)
			throw new ArgumentNullException2("sourceArray");

		if (destinationArray == null)
			throw new ArgumentNullException2("destinationArray");

		if (length < 0)
			throw new ArgumentOutOfRangeException2("length", "Non-negative number required.");

		if (sourceIndex < 0)
			throw new ArgumentOutOfRangeException2("sourceIndex", "Non-negative number required.");

		if (destinationIndex < 0)
			throw new ArgumentOutOfRangeException2("destinationIndex", "Non-negative number required.");

		if (sourceIndex > sourceArray.length - length)
			throw new ArgumentException3("length");

		if (destinationIndex > destinationArray.length - length)
			throw new ArgumentException3(StringHelper.concat(
					"Destination array was not long enough. Check ",
					"destIndex and length, and the array's lower bounds"), StringHelper.EMPTY);

		// System.arraycopy throws ArrayStoreException when an element cannot be stored in the
		// destination component type. Elements before the failing one have already been copied
		// when it is rethrown as ArrayTypeMismatchException.
		try {
			System.arraycopy(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
		} catch (ArrayStoreException e) {
			throw new ArrayTypeMismatchException(e.getMessage());
		}
	}

	/**
	 * The two-array overloads copy from position 0 of the source to position 0 of the destination,
	 * after their own null checks.
	 */
	public static void copyBytes(byte[] sourceArray, byte[] destinationArray, int length) {
		if (sourceArray == null)
			throw new ArgumentNullException2("sourceArray");

		if (destinationArray == null)
			throw new ArgumentNullException2("destinationArray");

		copyBytes(sourceArray, 0, destinationArray, 0, length);
	}

	public static void copyInts(int[] sourceArray, int[] destinationArray, int length) {
		if (sourceArray == null)
			throw new ArgumentNullException2("sourceArray");

		if (destinationArray == null)
			throw new ArgumentNullException2("destinationArray");

		copyInts(sourceArray, 0, destinationArray, 0, length);
	}

	public static void copyFloats(float[] sourceArray, float[] destinationArray, int length) {
		if (sourceArray == null)
			throw new ArgumentNullException2("sourceArray");

		if (destinationArray == null)
			throw new ArgumentNullException2("destinationArray");

		copyFloats(sourceArray, 0, destinationArray, 0, length);
	}

	public static void copyLongs(long[] sourceArray, long[] destinationArray, int length) {
		if (sourceArray == null)
			throw new ArgumentNullException2("sourceArray");

		if (destinationArray == null)
			throw new ArgumentNullException2("destinationArray");

		copyLongs(sourceArray, 0, destinationArray, 0, length);
	}

	public static <T> void copyObjects(T[] sourceArray, T[] destinationArray, int length) {
		if (sourceArray == null)
			throw new ArgumentNullException2("sourceArray");

		if (destinationArray == null)
			throw new ArgumentNullException2("destinationArray");

		copyObjects(sourceArray, 0, destinationArray, 0, length);
	}

	/**
	 * Starts both copies at each array's lower bound, which is 0 for every view here.
	 */
	public static void copyArray(ArrayBase sourceArray, ArrayBase destinationArray, int length) {
		if (sourceArray == null)
			throw new ArgumentNullException2("sourceArray");

		if (destinationArray == null)
			throw new ArgumentNullException2("destinationArray");

		copyArray(sourceArray, sourceArray.getLowerBound(0), destinationArray, destinationArray.getLowerBound(0), length);
	}

	/**
	 * After validation, a one-dimensional copy whose element type is not an AbstractHolder is
	 * tried with System.arraycopy. Holder elements and multi-dimensional arrays are copied element
	 * by element through flat indices. Index and length checks use the total length, so for
	 * multi-dimensional arrays they bound flat positions.
	 */
	public static void copyArray(final ArrayBase sourceArray, int sourceIndex, final ArrayBase destinationArray,
			int destinationIndex, int length) {
		if (sourceArray == null)
			throw new ArgumentNullException2("sourceArray");

		if (destinationArray == null)
			throw new ArgumentNullException2("destinationArray");

		if (length < 0)
			throw new ArgumentOutOfRangeException2("length", "Non-negative number required.");

		if (sourceIndex < 0)
			throw new ArgumentOutOfRangeException2("sourceIndex", "Non-negative number required.");

		if (destinationIndex < 0)
			throw new ArgumentOutOfRangeException2("destinationIndex", "Non-negative number required.");

		if (sourceIndex > sourceArray.getLength() - length)
			throw new ArgumentException3("length");

		if (destinationIndex > destinationArray.getLength() - length)
			throw new ArgumentException3(StringHelper.concat(
					"Destination array was not long enough. Check ",
					"destIndex and length, and the array's lower bounds"), StringHelper.EMPTY);

		int sourceRank = sourceArray.getRank();
		int destRank = destinationArray.getRank();

		if (sourceRank != destRank)
			throw new RankException("Arrays must be of same size.");

		Class sourceElementType = sourceArray.getShape().elementType;
		Class destinationElementType = destinationArray.getShape().elementType;

		// Holder elements are cloned one by one in copyElements so the source and destination do
		// not end up sharing holder instances. For that reason they never take the arraycopy
		// shortcut.
		boolean sourceHolder = AbstractHolder.class.isAssignableFrom(sourceElementType);
		if (!sourceHolder) {
			if (sourceRank == 1) {
				if (copyNative(sourceArray, sourceIndex, destinationArray, destinationIndex, length))
					return;
			}
		}

		// Overlapping ranges of the same array are copied through a temporary buffer
		if (ObjectHelper.referenceEquals(unwrap(sourceArray), unwrap(destinationArray))
				&& overlaps(sourceIndex, destinationIndex, length)) {
			// Copying element by element in place would overwrite source elements before they are
			// read. Example: 6 elements, source 0, destination 2, length 4 would read slot 2 after
			// it had been overwritten. Holders are cloned on the way into the buffer, so the
			// second pass passes false and does not clone them again.
			ArrayBase buffer = ArrayBase.createArray(TypeChecks.typeOf(sourceElementType), length);
			copyElements(sourceArray, sourceIndex, buffer, 0, length, sourceHolder);
			copyElements(buffer, 0, destinationArray, destinationIndex, length, false);
		} else {
			copyElements(sourceArray, sourceIndex, destinationArray, destinationIndex, length, sourceHolder);
		}
	}

	/**
	 * True only when the ranges share at least one slot and start at different positions. Example:
	 * (0, 2, 4) overlaps since 0 + 4 > 2, while (0, 4, 4) does not since 4 > 4 is false. Equal
	 * start positions return false.
	 */
	private static boolean overlaps(int sourceIndex, int destIndex, int length) {
		return ((sourceIndex < destIndex && sourceIndex + length > destIndex) ||
				(destIndex < sourceIndex && destIndex + length > sourceIndex));
	}

	/**
	 * Copies forward one element at a time through the views, so the element type's conversion
	 * rules in setValueAtIndex apply. The first exception stops the copy, leaving earlier elements
	 * written. It is then reported as ArrayTypeMismatchException when the source element type is
	 * Object, and otherwise as IncompatibleTypeException naming both element types.
	 */
	private static void copyElements(ArrayBase sourceArray, int sourceIndex, ArrayBase destinationArray,
			int destinationIndex, int length, boolean sourceHolder) {
		Exception copyError = null;
		try {

			if (!sourceHolder) {
				for (int i = 0; i < length; i++)
					destinationArray.setValueAtIndex(
							sourceArray.getValueAtIndex(sourceIndex + i),
							destinationIndex + i);
			} else {
				for (int i = 0; i < length; i++) {
					destinationArray.setValueAtIndex(
							((AbstractHolder) sourceArray.getValueAtIndex(sourceIndex + i)).Clone(),
							destinationIndex + i);
				}
			}
		} catch (Exception t) {
			copyError = t;
		}

		if (copyError != null) {
			Class sourceElementType = sourceArray.getShape().elementType;
			Class destinationElementType = destinationArray.getShape().elementType;
			if (sourceElementType.equals(Object.class))
				throw new ArrayTypeMismatchException();

			MarkupNode sourceNode = TypeChecks.typeOf(sourceElementType);
			MarkupNode destinationNode = TypeChecks.typeOf(destinationElementType);
			throw new IncompatibleTypeException(StringHelper.format(
					"sourceArray and destinationArray are of incompatible types (Types: source={0};  target={1})",
					new Object[] { sourceNode.getFullName(), destinationNode.getFullName() }));
		}
	}

	/**
	 * Accepts a long length only in the range 0 to Integer.MAX_VALUE, then narrows it and
	 * delegates to the int overload.
	 */
	public static void copyArray(ArrayBase sourceArray, ArrayBase destinationArray, long length) {
		if (length >= 0 && length <= Integer.MAX_VALUE)
			copyArray(sourceArray, destinationArray, (int) length);
		else
			throw new ArgumentOutOfRangeException2("length", "Value " + "must be >= 0 and <= Int32.MaxValue.");
	}

	/**
	 * Uses raw Java array indices and copies only when ReflectionHelper reports the two element
	 * types as arraycopy-compatible. Otherwise it returns false without touching either array, and
	 * callers fall back to element copying.
	 */
	private static boolean copyNative(ArrayBase sourceArray, int sourceIndex, ArrayBase destinationArray,
			int destIndex, int length) {
		if (ReflectionHelper.isArrayCopyCompatible(sourceArray.getShape().elementType,
				destinationArray.getShape().elementType)) {
			System
					.arraycopy(unwrap(sourceArray), sourceIndex, unwrap(destinationArray), destIndex,
							length);
			return true;
		}

		return false;
	}

	/**
	 * Copies this whole one-dimensional array into the destination starting at index. The fit
	 * check runs before the rank and sign checks. Example: 3 elements into a 5-element destination
	 * at index 3 gives 6 > 5, so it throws.
	 */
	@Override
	public void copyTo(ArrayBase array, int index) {
		if (array == null)
			throw new ArgumentNullException2("array");

		if (getRank() > 1)
			throw new RankException("Only single dimension arrays are supported.");

		if (index + getDimensionLength(0) > array.getLowerBound(0) + array.getDimensionLength(0))
			throw new ArgumentException3(StringHelper.concat(
					"Destination array was not long ",
					"enough. Check destIndex and length, and the array's ",
					"lower bounds."));

		if (array.getRank() > 1)
			throw new RankException("Only single dimension arrays are supported.");

		if (index < 0)
			throw new ArgumentOutOfRangeException2("index", "Non-negative number required.");

		copyArray(this, getLowerBound(0), array, index, getDimensionLength(0));
	}

	public static int indexOf3(ArrayBase array, Object value) {
		if (array == null)
			throw new ArgumentNullException2("array");

		return indexOfRange(array, value, 0, array.getLength());
	}

	/**
	 * The fit test (startIndex - 1) > upperBound - count rejects ranges past the end. Example: 5
	 * elements (upper bound 4), start 4, count 2 gives 3 > 2, so it throws, while start 3 passes.
	 * A miss returns lowerBound - 1, which is -1 for every view here.
	 */
	public static int indexOfRange(ArrayBase array, Object value, int startIndex, int count) {
		if (array == null)
			throw new ArgumentNullException2("array");

		if (array.getRank() > 1)
			throw new RankException("Only single dimension arrays are supported.");

		if (count < 0 || startIndex < array.getLowerBound(0) || (startIndex - 1) > (array.getUpperBound(0) - count))
			throw new ArgumentOutOfRangeException2(count < 0 ? "count" : "startIndex",
					count < 0 ?
							"Count must be positive and count must refer to a location within the string/array/collection." :
							"Index was out of range. Must be non-negative and less than the size of the collection.");

		// Elements are compared with ObjectHelper.areEqual, with the array element as the first
		// argument.
		int endIndex = startIndex + count;
		for (int i = startIndex; i < endIndex; i++) {
			if (ObjectHelper.areEqual(array.getValueAtIndex(i), value))
				return i;
		}

		return array.getLowerBound(0) - 1;
	}

	/**
	 * Searches the whole array and returns -1 when no element matches.
	 */
	public static <T> int indexOf2(T[] array, T value) {
		if (array == null)
			throw new ArgumentNullException2("array");

		return indexOfRange(array, value, 0, array.length);
	}

	/**
	 * Equality is decided by a new EqualityComparer.Default for each call, and a miss returns -1.
	 * The fit test is written without addition, so startIndex + count cannot overflow.
	 */
	public static <T> int indexOfRange(T[] array, T value, int startIndex, int count) {
		if (array == null)
			throw new ArgumentNullException2("array");

		if (count < 0 || startIndex < 0 || startIndex > array.length - count)
			throw new ArgumentOutOfRangeException2(count < 0 ? "count" : "startIndex",
					count < 0 ?
							"Count must be positive and count must refer to a location within the string/array/collection." :
							"Index was out of range. Must be non-negative and less than the size of the collection.");

		int endIndex = startIndex + count;
		EqualityComparer<T> comparer = new EqualityComparer.Default<T>();
		for (int i = startIndex; i < endIndex; i++) {
			if (comparer.equalsT(array[i], value))
				return i;
		}

		return -1;
	}

	/**
	 * For Object[] storage the swapper exchanges raw slots directly. For any other storage, such
	 * as primitive arrays, it goes through the view's get and set, which box values and apply
	 * storeValue's conversion rules.
	 */
	static ElementSwapper createSwapper(final ArrayBase array) {
		if (unwrap(array) instanceof Object[]) {
			return new ElementSwapper() {

				@Override
				public void swap(int i, int j) {
					array.swapElements(i, j);
				}
			};
		} else {
			return new ElementSwapper() {

				@Override
				public void swap(int i, int j) {
					array.swapGeneric(i, j);
				}
			};
		}
	}

	/**
	 * Reached only through createSwapper's Object[] branch, so the cast always succeeds there.
	 */
	private void swapElements(int i, int j) {
		Object instance = unwrap(this);
		Object[] objectArray = instance instanceof Object[] ? (Object[]) instance : null;

		Object temp = objectArray[i];
		objectArray[i] = objectArray[j];
		objectArray[j] = temp;
	}

	/**
	 * Reads j through getValue, which requires a one-dimensional view and checks bounds, and
	 * writes both slots through setValueAtIndex.
	 */
	private void swapGeneric(int i, int j) {
		Object temp = getValueAtIndex(i);
		setValueAtIndex(getValue(j), i);
		setValueAtIndex(temp, j);
	}

	public static void reverse(ArrayBase array) {
		if (array == null)
			throw new ArgumentNullException2("array");

		reverseRange(array, array.getLowerBound(0), array.getDimensionLength(0));
	}

	/**
	 * The range is checked against index + length not passing upperBound + 1. Example: 6 elements,
	 * index 2, length 4 gives 2 > 6 - 4 = 2, which is false, so the call swaps (2, 5) and (3, 4).
	 * Object[] storage is reversed in place directly. Other storage goes through a swapper, which
	 * for non-Object[] arrays is always the generic one.
	 */
	public static void reverseRange(ArrayBase array, int index, int length) {
		if (array == null)
			throw new ArgumentNullException2("array");

		if (array.getRank() > 1)
			throw new RankException("Only single dimension arrays are supported.");

		if (index < array.getLowerBound(0) || length < 0)
			throw new ArgumentOutOfRangeException2(index < 0 ? "index" : "length", "Non-negative number required.");

		if (index > (array.getUpperBound(0) + 1) - length)
			throw new ArgumentException3("Offset and length were out of bounds for the array "
					+ "or count is greater than the number of elements from index to the end of the source collection.");

		int i = index;
		int j = index + length - 1;

		Object instance = unwrap(array);
		Object[] objectArray = instance instanceof Object[] ? (Object[]) instance : null;
		if (objectArray != null) {
			while (i < j) {
				Object temp = objectArray[i];
				objectArray[i] = objectArray[j];
				objectArray[j] = temp;
				i++;
				j--;
			}
		} else {
			ElementSwapper swapper = createSwapper(array);

			while (i < j) {
				swapper.swap(i, j);
				i++;
				j--;
			}
		}
	}

	/**
	 * Called by createArray after the Java array is allocated. Primitive element types are skipped
	 * because Java already fills those arrays with zero, false or the zero char.
	 */
	private void initializeElements() {
		Class elementType = getShape().elementType;
		if (elementType.isPrimitive())
			return;

		SettableEnumerator enumerator = createEnumerator(0, getLength());
		Object instance = TypeChecks.defaultValue(elementType);

		// When defaultValue gives null nothing is written, since a new reference array already
		// holds null in every slot.
		if (instance != null) {
			// Element types with a primitive counterpart share one instance across all slots. For
			// other types each slot gets its own instance, so changing one element's state does
			// not affect another.
			if (ReflectionHelper.getPrimitiveType(elementType) != null) {
				// The same default value is stored in every element
				while (enumerator.hasNext())
					enumerator.setCurrent(instance);
			} else {
				// A fresh default value is created for every element after the first
				if (enumerator.hasNext())
					enumerator.setCurrent(instance);

				while (enumerator.hasNext())
					enumerator.setCurrent(TypeChecks.defaultValue(elementType));
			}
		}
	}

	/**
	 * The view is fixed-size but not read-only: elements can be replaced, but addItem, insertItem,
	 * removeItem and removeAt all throw.
	 */
	public boolean isFixedSize() {
		return true;
	}

	@Override
	public boolean isReadOnly() {
		return false;
	}

	/**
	 * The index is a zero-based flat position checked against the total length. Multi-dimensional
	 * views are rejected only after that bounds check passes.
	 */
	@Override
	public Object get_Item(int index) {
		if (index >= this.getLength() || index < 0) {
			throw new ArgumentOutOfRangeException2("index");
		}
		if (this.getRank() > 1) {
			throw new ArgumentException3("Only single dimension arrays are supported.");
		} else {
			return this.getValueAtIndex(index);
		}
	}

	/**
	 * Mirrors get_Item. The write goes through setValueAtIndex, so nulls and type conversions
	 * follow storeValue's rules.
	 */
	@Override
	public void set_Item(int index, Object value) {
		if (index >= this.getLength() || index < 0) {
			throw new ArgumentOutOfRangeException2("index");
		}
		if (this.getRank() > 1) {
			throw new ArgumentException3("Only single dimension arrays are supported.");
		} else {
			this.setValueAtIndex(value, index);
		}
	}

	@Override
	public int addItem(Object value) {
		throw new NotSupportedException2("Collection was of a fixed size.");
	}

	@Override
	public void removeItem(Object value) {
		throw new NotSupportedException2("Collection was of a fixed size.");
	}

	@Override
	public void insertItem(int insertAt, Object value) {
		throw new NotSupportedException2("Collection was of a fixed size.");
	}

	@Override
	public void removeAt(int index) {
		throw new NotSupportedException2("Collection was of a fixed size.");
	}

	/**
	 * Resets every element to its element type's default through clearRange and keeps the length
	 * unchanged.
	 */
	@Override
	public void clear() {
		clearRange(this, this.getLowerBound(0), this.getLength());
	}

	/**
	 * Linear scan with ObjectHelper.areEqual, stopping at the first match. A multi-dimensional
	 * view throws even when the value is absent.
	 */
	@Override
	public boolean contains(Object value) {
		if (this.getRank() > 1) {
			throw new RankException("Only single dimension arrays are supported.");
		} else {
			int length = this.getLength();
			for (int index = 0; index < length; index++) {
				if (ObjectHelper.areEqual(this.getValueAtIndex(index), value)) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * The result is shifted by the lower bound (0 for every view here). A miss returns lowerBound
	 * - 1, which is -1.
	 */
	@Override
	public int indexOf(Object value) {
		if (this.getRank() > 1) {
			throw new RankException("Only single dimension arrays are supported.");
		} else {
			int length = this.getLength();
			for (int index = 0; index < length; index++) {
				if (ObjectHelper.areEqual(this.getValueAtIndex(index), value)) {
					return index + this.getLowerBound(0);
				}
			}
			return this.getLowerBound(0) - 1;
		}
	}

	@Override
	public int size() {
		return this.getLength();
	}

	@Override
	public boolean isSynchronized() {
		return false;
	}

	/**
	 * Views over the same Java array return the same sync root object.
	 */
	@Override
	public Object getSyncRoot() {
		return this.getArray();
	}

	/**
	 * Each call returns a new enumerator over all flat positions. next reads the current position
	 * without advancing, so hasNext must come first on every step.
	 */
	@Override
	public IEnumerator createIterator() {
		return createEnumerator(0, getLength());
	}

	/**
	 * True when findIndex2 finds any element accepted by match.
	 */
	public static <T> boolean exists(T[] array, ByteStringConverter<T> match) {
		if (match == null)
			throw new ArgumentNullException2("array");

		return findIndex2(array, match) != -1;
	}

	/**
	 * True when findIndex finds any element accepted by match; the view must be one-dimensional
	 * because findIndexRange reads elements through get_Item.
	 */
	public static <T> boolean exists(ArrayBase array, ByteStringConverter<T> match) {
		if (match == null)
			throw new ArgumentNullException2("array");

		return findIndex(array, match) != -1;
	}

	/**
	 * Matches are collected in order into a List and then copied into a new array of elementClass.
	 * elementClass must be a reference type, because the new array is cast to Object[] before it
	 * is filled.
	 */
	public static <T> T[] findAll(Class<T> elementClass, ArrayBase array, ByteStringConverter<T> match) {
		if (array == null)
			throw new ArgumentNullException2("array");

		if (match == null)
			throw new ArgumentNullException2("match");

		List<T> list = new List<T>();

		for (int i = 0; i < array.size(); i++) {
			Object elem = array.get_Item(i);

			if (match.invoke((T) elem))
				list.addItem((T) elem);
		}

		Object[] result = (Object[]) TypeChecks.newArray(elementClass, list.size());

		for (int i = 0; i < list.size(); i++) {
			result[i] = list.get_Item(i);
		}

		return (T[]) result;
	}

	public static <T> int findIndex2(T[] array, ByteStringConverter<T> match) {
		return findIndexRange(array, 0, array.length, match);
	}

	/**
	 * Rejects start positions beyond the end and ranges that run past it. Example: 5 elements,
	 * start 3, count 3 gives 3 > 2, so it throws. The first accepted index is returned, or -1 when
	 * none match.
	 */
	public static <T> int findIndexRange(T[] array, int startIndex, int count, ByteStringConverter<T> match) {
		if (array == null)
			throw new ArgumentNullException2("array");

		if (startIndex < 0 || startIndex > array.length)
			throw new ArgumentOutOfRangeException2("startIndex");

		if (count < 0 || startIndex > array.length - count)
			throw new ArgumentOutOfRangeException2("count", "index and count exceed length of list");

		if (match == null)
			throw new ArgumentNullException2("match");

		int endIndex = startIndex + count;
		for (int i = startIndex; i < endIndex; i++) {
			if (match.invoke(array[i])) {
				return i;
			}
		}
		return -1;
	}

	public static <T> int findIndex(ArrayBase array, ByteStringConverter<T> match) {
		return findIndexRange(array, 0, array.size(), match);
	}

	/**
	 * Same rules as the array overload, but bounds come from size() and elements are read through
	 * get_Item. That limits it to one-dimensional views, since get_Item rejects higher ranks.
	 */
	public static <T> int findIndexRange(ArrayBase array, int startIndex, int count, ByteStringConverter<T> match) {
		if (array == null)
			throw new ArgumentNullException2("array");

		if (startIndex < 0 || startIndex > array.size())
			throw new ArgumentOutOfRangeException2("startIndex");

		if (count < 0 || startIndex > array.size() - count)
			throw new ArgumentOutOfRangeException2("count", "index and count exceed length of list");

		if (match == null)
			throw new ArgumentNullException2("match");

		int endIndex = startIndex + count;
		for (int i = startIndex; i < endIndex; i++) {
			if (match.invoke((T) array.get_Item(i))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Calls the action on each element in index order, including null elements.
	 */
	public static <T> void forEach(T[] array, Action<T> action) {
		if (array == null)
			throw new ArgumentNullException2("array");

		if (action == null)
			throw new ArgumentNullException2("action");

		for (int i = 0; i < array.length; i++) {
			action.invoke(array[i]);
		}
	}

	/**
	 * Stops at the first element the predicate rejects. An empty array gives true.
	 */
	public static <T> boolean trueForAll(T[] array, ByteStringConverter<T> match) {
		if (array == null)
			throw new ArgumentNullException2("array");

		if (match == null)
			throw new ArgumentNullException2("match");

		for (int i = 0; i < array.length; i++) {
			if (!match.invoke(array[i])) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Same as the array overload, reading through get_Item, so it needs a one-dimensional view and
	 * gives true for an empty one.
	 */
	public static <T> boolean trueForAll(ArrayBase array, ByteStringConverter<T> match) {
		if (array == null)
			throw new ArgumentNullException2("array");

		if (match == null)
			throw new ArgumentNullException2("match");

		for (int i = 0; i < array.size(); i++) {
			if (!match.invoke((T) array.get_Item(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Converts Java's out-of-bounds error to ArgumentOutOfRangeException2 and a failed store to
	 * ArrayTypeMismatchException. Any other exception from the accessor propagates unchanged.
	 */
	private static void setValueChecked(ArrayAccessor helper, Object instance, int index, Object value) {
		try {
			helper.setValue(instance, index, value);
		} catch (ArrayIndexOutOfBoundsException t) {
			throw new ArgumentOutOfRangeException2("index is outside the range of valid indexes for the current Array",
					t);
		} catch (ArrayStoreException e) {
			throw new ArrayTypeMismatchException(e.getMessage());
		}
	}

	/**
	 * Reads use a different exception type from writes: an out-of-bounds read becomes
	 * IndexOutOfRangeException.
	 */
	private static Object getValueChecked(ArrayAccessor helper, Object instance, int index) {
		try {
			return helper.getValue(instance, index);
		} catch (ArrayIndexOutOfBoundsException t) {
			throw new IndexOutOfRangeException("index is outside the range of valid indexes for the current Array", t);
		}
	}

	/**
	 * Reads position index straight from the wrapped array with the element accessor, which
	 * matches one-dimensional storage. MultiDimArray overrides it.
	 */
	protected Object getValueAtIndex(int index) {
		return getValueChecked(getElementAccessor(), getArray(), index);
	}

	/**
	 * Both concrete views override this, so the base version is reached only through a subclass
	 * that does not.
	 */
	protected void setValueAtIndex(Object value, int index) {
		throw new InvalidOperationException("Array was not a one-dimensional array.");
	}

	/**
	 * Every index except the last selects a nested subarray through the object-array accessor, and
	 * the last reads the element with the element accessor. Example: indices (1, 2) on an int[][]
	 * read array[1], an int[], and then its slot 2.
	 */
	protected Object getValueAt(int... indices) {
		Object instance = getArray();
		int finalIndex = indices.length - 1;
		for (int i = 0; i < finalIndex; i++)
			instance = getValueChecked(ArrayAccessor.forObjectArrays(), instance, indices[i]);

		return getValueChecked(getElementAccessor(), instance, indices[finalIndex]);
	}

	/**
	 * A null value for a primitive element type becomes that type's default. A value that cannot
	 * be widened is rejected up front only when the element type is primitive or has a primitive
	 * counterpart; other mismatches are left to the accessor.
	 */
	protected void storeValue(Object value, int... indices) {
		Class elementType = getShape().elementType;
		if (value == null && elementType.isPrimitive())
			value = TypeChecks.defaultValue(elementType);

		if (value != null && !ReflectionHelper.canWiden(value.getClass(), elementType)) {
			if (elementType.isPrimitive() || ReflectionHelper.getPrimitiveType(elementType) != null)
				throw new ArgumentException3(
						"Cannot widen from source type to target type either because the source type is a not a primitive type or the conversion cannot be accomplished");
		}

		// Walking the outer levels happens outside the try block, so a bad outer index surfaces as
		// IndexOutOfRangeException.
		Object instance = getArray();
		int finalIndex = indices.length - 1;
		for (int i = 0; i < finalIndex; i++)
			instance = getValueChecked(ArrayAccessor.forObjectArrays(), instance, indices[i]);

		// An out-of-range index keeps its ArgumentOutOfRangeException2 type, while every other
		// failure from the write becomes ArrayTypeMismatchException.
		try {
			setValueChecked(getElementAccessor(), instance, indices[finalIndex], value);
		} catch (ArgumentOutOfRangeException2 f) {
			throw f;
		} catch (Exception t) {
			throw new ArrayTypeMismatchException("Cannot save value in this array");
		}
	}

	/**
	 * Requires exactly one index per dimension before delegating to storeValue.
	 */
	public void setValueAt(Object value, int... indices) {
		if (indices == null)
			throw new ArgumentNullException2("indices");

		if (getRank() != indices.length)
			throw new ArgumentException3("The number of dimensions in the current Array is not equal to the number of elements in indices");

		storeValue(value, indices);
	}

	public int getRank() {
		return getShape().rank;
	}

	/**
	 * The dimension is validated, but the result is always 0, so every view here is zero-based.
	 * Callers still pass lower bounds explicitly, and their arithmetic reduces to plain zero-based
	 * positions.
	 */
	public int getLowerBound(int dimension) {
		if (dimension < 0)
			throw new IndexOutOfRangeException("dimension is less than zero");

		if (dimension >= getRank())
			throw new IndexOutOfRangeException("dimension is equal to or greater than Rank");

		return 0;
	}

	public static ArrayBase createArray(MarkupNode elementType, int length) {
		return createArray(elementType, new int[] { length });
	}

	/**
	 * Limits arrays to 32 dimensions and rejects void. lowerBounds stays null on this path, so the
	 * private overload never reaches its not-implemented branch from here.
	 */
	public static ArrayBase createArray(MarkupNode elementType, int... lengths) {
		if (elementType == null)
			throw new ArgumentNullException2("elementType");

		if (lengths == null)
			throw new ArgumentNullException2("lengths");

		if (lengths.length > 32)
			throw new TypeLoadException("Array has too many dimensions.");

		int[] lowerBounds = null;
		if (elementType.isSameAs(TypeChecks.typeOf(Void.TYPE)))
			throw new NotSupportedException2("Array type can not be void");

		return createArray(elementType, lengths, lowerBounds);
	}

	/**
	 * Each length must be non-negative. rank counts the array levels inside the element type
	 * itself: for an int[] element type it is 1, and the wrapper is then built with a fixed rank
	 * so int[] stays the element instead of being descended into.
	 */
	private static ArrayBase createArray(MarkupNode elementType, int[] lengths, int[] lowerBounds) {
		if (lowerBounds != null)
			throw new NotImplementedException("Not implemented yet");

		if (lengths == null)
			throw new ArgumentNullException2("lengths");

		if (lengths.length < 1)
			throw new ArgumentException3("Arrays must contain >= 1 elements.");

		if (lengths.length > 32)
			throw new TypeLoadException("Array has too many dimensions.");

		for (int i = 0; i < lengths.length; i++)
			if (lengths[i] < 0)
				throw new ArgumentOutOfRangeException2("lengths[" + i + ']', "Non-negative number required.");

		int rank = 0;
		Class componentType = elementType.getJavaClass();
		Class nestedComponent = componentType.getComponentType();

		while (nestedComponent != null) {
			rank++;
			nestedComponent = (nestedComponent.getComponentType());
		}

		Object result;
		// Array.newInstance with several lengths builds a rectangular nested array. Example:
		// String with lengths 2 and 3 gives a String[2][3] wrapped as rank 2.
		if (lengths.length > 1) {
			result = Array.newInstance(componentType, lengths);
		} else {
			result = Array.newInstance(componentType, lengths[0]);
		}

		ArrayBase array = ArrayBase.createWrapper(result, lengths.length, rank > 0);
		// Fills non-primitive slots with the element type's default before the view is returned.
		array.initializeElements();

		return array;
	}

	/**
	 * array is a one-slot holder, and the resized array is written back into array[0]. A null
	 * current array becomes a fresh array of the holder's inner component type, and an unchanged
	 * size returns at once. Otherwise a new array is created with defaults and the first min(old,
	 * new) elements are copied over. Example: resizing from 5 to 3 keeps elements 0 to 2.
	 */
	public static <T> void resize(T[][] array, int newSize) {
		if (newSize < 0)
			throw new ArgumentOutOfRangeException2("Non-negative number required.");

		if (array[0] == null) {
			array[0] = (T[]) (Object[]) unwrap(ArrayBase.createArray(
					TypeChecks.typeOf(array.getClass().getComponentType().getComponentType()),
					newSize));
			return;
		} else {
			int oldSize = array[0].length;
			if (oldSize == newSize)
				return;

			// rank is at least 1 here because componentType is the non-null component type of
			// array[0]. The old array is therefore wrapped with a fixed rank of one, and its
			// components, even nested arrays, are treated as elements.
			int rank = 0;
			Class instanceType = array[0].getClass();
			Class componentType = instanceType.getComponentType();
			Class nestedComponent = componentType;
			while (nestedComponent != null) {
				rank++;
				nestedComponent = (nestedComponent.getComponentType());
			}

			ArrayBase newArray = ArrayBase.createArray(
					TypeChecks.typeOf(componentType),
					newSize);

			if (oldSize != 0) {
				ArrayBase oldArray = ArrayBase.createWrapper(array[0], 1, rank > 0);
				copyNative(oldArray, 0, newArray, 0, MathUtil.min(newSize, oldSize));
			}

			array[0] = (T[]) (Object[]) unwrap(newArray);
		}
	}

	/**
	 * The shape stores the total as a long, and this narrows it to int.
	 */
	public int getLength() {
		return (int) getShape().totalLength;
	}

	public long getLongLength() {
		return getShape().totalLength;
	}

	/**
	 * Requires a one-dimensional view and checks index against the inclusive range from lower to
	 * upper bound before reading.
	 */
	public Object getValue(int index) {
		if (getRank() != 1) {
			throw new ArgumentException3("Array was not a one-dimensional array.");
		}

		if (index < getLowerBound(0) || index > getUpperBound(0)) {
			throw new IndexOutOfRangeException("index is outside the range of valid indexes for the current Array");
		}

		return getValueAtIndex(index);
	}

	/**
	 * Subtracts the lower bound before writing. Since that bound is 0, the position written equals
	 * index.
	 */
	public void setValue(Object value, int index) {
		if (getRank() != 1) {
			throw new ArgumentException3("Array was not a one-dimensional array.");
		}

		if (index < getLowerBound(0) || index > getUpperBound(0)) {
			throw new IndexOutOfRangeException("index is outside the range of valid indexes for the current Array");
		}

		setValueAtIndex(value, index - getLowerBound(0));
	}

	/**
	 * The upper bound is -1 for an empty dimension, and also for every later dimension, because
	 * ArrayShape stops measuring at the first zero length.
	 */
	public int getUpperBound(int dimension) {
		if (dimension < 0)
			throw new IndexOutOfRangeException("dimension is less than zero");

		if (dimension >= getRank())
			throw new IndexOutOfRangeException("dimension is equal to or greater than Rank");

		return getShape().upperBounds[dimension];
	}

	/**
	 * Derived as upper bound + 1, so an empty dimension gives 0. Example: an int[2][0] view
	 * reports lengths 2 and 0.
	 */
	public int getDimensionLength(int dimension) {
		if (dimension < 0)
			throw new IndexOutOfRangeException("dimension is less than zero");

		if (dimension >= getRank())
			throw new IndexOutOfRangeException("dimension is equal to or greater than Rank");

		return getShape().upperBounds[dimension] + 1;
	}

	/**
	 * Clears the whole array to element defaults; same effect as the instance method clear.
	 */
	public static void clearArray(ArrayBase array) {
		if (array == null)
			throw new ArgumentNullException2("array");

		clearRange(array, array.getLowerBound(0), array.getLength());
	}

	/**
	 * Sorts the whole array with the given comparator, or the default comparer when null.
	 */
	public static <T> void sort(T[] array, Comparator<T> comparator) {
		if (array == null)
			throw new ArgumentNullException2("array");

		sortRange(array, 0, array.length, comparator);
	}

	/**
	 * items is optional. When given, it is reordered in step with keys, so items[k] stays paired
	 * with keys[k].
	 */
	public static void sortKeys(ArrayBase keys, ArrayBase items) {
		if (keys == null)
			throw new ArgumentNullException2("keys");

		sortKeysRange(keys, items, keys.getLowerBound(0), keys.getLength(), null);
	}

	public static <T> void sort(T[] keys, int index, int length) {
		sortRange(keys, index, length, null);
	}

	public static void sortKeys(ArrayBase keys, ArrayBase items, Comparator comparator) {
		if (keys == null)
			throw new ArgumentNullException2("keys");

		sortKeysRange(keys, items, keys.getLowerBound(0), keys.getLength(), comparator);
	}

	/**
	 * Ranges of length 0 or 1 return without calling the comparator. A null comparator becomes the
	 * default comparer.
	 */
	public static <T> void sortRange(T[] keys, int index, int length, Comparator<T> comparator) {
		if (keys == null)
			throw new ArgumentNullException2("array");

		if (index < 0 || length < 0)
			throw new ArgumentOutOfRangeException2(length < 0 ? "length" : "index", "Non-negative number required");

		if (keys.length - index < length)
			throw new ArgumentException3("Offset and length were out of bounds for the array "
					+ "or count is greater than the number of elements from index to the end of the source collection.");

		if (length > 1) {
			if (comparator == null || comparator == Comparer.getDefault()) {
				sortPairs(keys, null, index, length, Comparer.getDefault());
			} else {
				sortPairs(keys, null, index, length, comparator);
			}
		}
	}

	/**
	 * items may be null. When it is given, it must also cover the range and is permuted exactly
	 * like keys.
	 */
	public static <TKey, TValue> void sortPairs(TKey[] keys, TValue[] items, int index, int length,
			Comparator<TKey> comparator) {
		if (keys == null)
			throw new ArgumentNullException2("keys");

		if (index < 0 || length < 0)
			throw new ArgumentOutOfRangeException2(length < 0 ? "length" : "index", "Non-negative number required");

		if (keys.length - index < length || (items != null && index > items.length - length))
			throw new ArgumentException3("Offset and length were out of bounds for the array "
					+ "or count is greater than the number of elements from index to the end of the source collection.");

		if (comparator == null)
			comparator = Comparer.getDefault();

		if (length > 1) {
			if (comparator == null || comparator == Comparer.getDefault()) {
				quickSortPairs(keys, items, index, index + length - 1, Comparer.getDefault());
			} else {
				quickSortPairs(keys, items, index, index + length - 1, comparator);
			}
		}
	}

	/**
	 * Partitions around the key value at the middle position, held in pivot so later swaps do not
	 * change it, then recurses on both sides. Example: keys [3, 1, 2] with pivot 1 swap positions
	 * 0 and 1 to give [1, 3, 2]. Then [3, 2] with pivot 3 swaps to give [1, 2, 3].
	 */
	private static <TKey, TValue> void quickSortPairs(TKey[] keys, TValue[] items, int left, int right,
			Comparator<TKey> comparator) {
		int i = left;
		int j = right;
		Object pivot = keys[(i + j) / 2];

		while (true) {
			while (comparator.compare(keys[i], (TKey) pivot) < 0)
				i++;

			while (comparator.compare(keys[j], (TKey) pivot) > 0)
				j--;

			if (i <= j) {
				Object k = keys[i];
				keys[i] = keys[j];
				keys[j] = (TKey) k;

				if (items != null) {
					Object l = items[i];
					items[i] = items[j];
					items[j] = (TValue) l;
				}

				i++;
				j--;
			}

			// After the swap step advances i and j, the scan ends once they meet or cross. left..j
			// and i..right are then the parts still to sort.
			if (i >= j)
				break;
		}

		if (left < j)
			quickSortPairs(keys, items, left, j, comparator);

		if (i < right)
			quickSortPairs(keys, items, i, right, comparator);
	}

	/**
	 * Checks are made relative to the lower bound. Object[] keys with null or Object[] items are
	 * sorted on the raw arrays. Any other storage, such as primitive arrays, is sorted through
	 * getValue and setValue on the views, which box each element.
	 */
	public static void sortKeysRange(ArrayBase keys, ArrayBase items, int index, int length, Comparator comparator) {
		if (keys == null)
			throw new ArgumentNullException2("keys");

		if (keys.getRank() != 1 || (items != null && items.getRank() != 1))
			throw new RankException("Only single dimension arrays are supported");

		if (items != null && keys.getLowerBound(0) != items.getLowerBound(0))
			throw new ArgumentException3("Lower bounds must match");

		if (index < keys.getLowerBound(0) || length < 0)
			throw new ArgumentOutOfRangeException2(length < 0 ? "length" : "index", "Non-negative number required");

		if (keys.getLength() - (index - keys.getLowerBound(0)) < length ||
				(items != null && (index - items.getLowerBound(0)) > items.getLength() - length))
			throw new ArgumentException3("Offset and length were out of bounds for the array "
					+ "or count is greater than the number of elements from index to the end of the source collection.");

		if (length > 1) {
			Object[] keyArray = null;
			Object[] valueArray = null;
			Object keysObject = unwrap(keys);
			Object valuesObject = items != null ? unwrap(items) : null;

			keyArray = keysObject instanceof Object[] ? (Object[]) keysObject : null;
			if (keyArray != null)
				valueArray = valuesObject instanceof Object[] ? (Object[]) valuesObject : null;

			if (comparator == null)
				comparator = Comparer.getDefault();

			if (keyArray != null && (items == null || valueArray != null)) {
				quickSortObjects(keyArray, valueArray, comparator, index, index + length - 1);
			} else {
				quickSortArray(keys, items, comparator, index, index + length - 1);
			}
		}
	}

	/**
	 * The shift form avoids the overflow that lo + hi could hit for large indices.
	 */
	private static int middleIndex(int lo, int hi) {
		return lo + ((hi - lo) >> 1);
	}

	/**
	 * Leaves keys[i] no greater than keys[j], moving values in step. Only the two exception types
	 * named below are converted; any other comparator exception propagates unchanged.
	 */
	private static void compareAndSwap(Object[] keys, Object[] values, Comparator comparator, int i, int j) {
		try {
			if (i != j) {
				if (comparator.compare(keys[i], keys[j]) > 0) {
					Object key = keys[i];
					keys[i] = keys[j];
					keys[j] = key;

					if (values != null) {
						Object value = values[i];
						values[i] = values[j];
						values[j] = value;
					}
				}
			}
		} catch (IndexOutOfRangeException t) {
			throw new ArgumentOutOfRangeException2(
					"index is outside the range of valid indexes during the sorting operation", t);
		} catch (DuplicateElementException t) {
			throw new InvalidOperationException("Unexpected exception during the sorting operation", t);
		}
	}

	/**
	 * The view-based counterpart of compareAndSwap. It reads and writes through getValue and
	 * setValue, so every access is bounds-checked.
	 */
	private static void swapIfGreater(ArrayBase keys, ArrayBase items, Comparator comparator, int i, int j) {
		try {
			if (i != j) {
				if (comparator.compare(keys.getValue(i), keys.getValue(j)) > 0) {
					Object key = keys.getValue(i);
					keys.setValue(keys.getValue(j), i);
					keys.setValue(key, j);

					if (items != null) {
						Object item = items.getValue(i);
						items.setValue(items.getValue(j), i);
						items.setValue(item, j);
					}
				}
			}
		} catch (IndexOutOfRangeException t) {
			throw new ArgumentOutOfRangeException2(
					"index is outside the range of valid indexes during the sorting operation", t);
		} catch (DuplicateElementException t) {
			throw new InvalidOperationException("Unexpected exception during the sorting operation", t);
		}
	}

	/**
	 * Median-of-three: after the three compareAndSwap calls keys[lo] <= keys[m] <= keys[hi], so
	 * the pivot is the middle of the three and the end values stop both scans. Example: [5, 9, 1]
	 * becomes [1, 5, 9] with pivot 5.
	 */
	private static void quickSortObjects(Object[] keys, Object[] values, Comparator comparator, int lo, int hi) {
		do {
			int i = lo, j = hi;
			Object pivot;
			int m = middleIndex(i, j);
			compareAndSwap(keys, values, comparator, i, m);
			compareAndSwap(keys, values, comparator, i, j);
			compareAndSwap(keys, values, comparator, m, j);

			pivot = keys[m];

			while (true) {
				try {
					while (comparator.compare(keys[i], pivot) < 0)
						i++;

					while (comparator.compare(pivot, keys[j]) < 0)
						j--;
				} catch (IndexOutOfRangeException t) {
					throw new ArgumentOutOfRangeException2(
							"index is outside the range of valid indexes during the sorting operation", t);
				} catch (DuplicateElementException t) {
					throw new InvalidOperationException("Unexpected exception during the sorting operation", t);
				}

				// When i and j meet on the same slot nothing is swapped, but both still move past
				// it so the partitions do not overlap.
				if (i > j)
					break;
				else {
					if (i < j) {
						Object key = keys[i];
						keys[i] = keys[j];
						keys[j] = key;

						if (values != null) {
							Object item = values[i];
							values[i] = values[j];
							values[j] = item;
						}
					}
				}

				i++;
				j--;

				if (i > j)
					break;
			}

			// Sort the smallest partition to minimize stack requirements
			if (j - lo <= hi - i) {
				if (lo < j)
					quickSortObjects(keys, values, comparator, lo, j);

				lo = i;
			} else {
				if (i < hi)
					quickSortObjects(keys, values, comparator, i, hi);

				hi = j;
			}

		} while (lo < hi);
	}

	/**
	 * Same median-of-three quicksort as quickSortObjects, but every element access goes through
	 * the views.
	 */
	@SuppressWarnings("unchecked")
	private static <T> void quickSortArray(ArrayBase keys, ArrayBase values, Comparator comparator, int lo, int hi) {
		do {
			int i = lo, j = hi;
			Object pivot;
			int m = middleIndex(i, j);
			swapIfGreater(keys, values, comparator, i, m);
			swapIfGreater(keys, values, comparator, i, j);
			swapIfGreater(keys, values, comparator, m, j);

			pivot = keys.getValue(m);

			while (true) {
				try {
					while (comparator.compare(keys.getValue(i), pivot) < 0)
						i++;

					while (comparator.compare(pivot, keys.getValue(j)) < 0)
						j--;
				} catch (IndexOutOfRangeException t) {
					throw new ArgumentOutOfRangeException2(
							"index is outside the range of valid indexes during the sorting operation", t);
				} catch (DuplicateElementException t) {
					throw new InvalidOperationException("Unexpected exception during the sorting operation", t);
				}

				if (i > j)
					break;
				else {
					if (i < j) {
						Object key = keys.getValue(i);
						keys.setValue(keys.getValue(j), i);
						keys.setValue(key, j);

						if (values != null) {
							Object item = values.getValue(i);
							values.setValue(values.getValue(j), i);
							values.setValue(item, j);
						}
					}
				}

				// These guards keep i and j from wrapping around at the int limits.
				if (i != Integer.MAX_VALUE)
					i++;

				if (j != Integer.MIN_VALUE)
					j--;

				if (i > j)
					break;
			}

			// Sort the smallest partition to minimize stack requirements
			if (j - lo <= hi - i) {
				if (lo < j)
					quickSortArray(keys, values, comparator, lo, j);

				lo = i;
			} else {
				if (i < hi)
					quickSortArray(keys, values, comparator, i, hi);

				hi = j;
			}

		} while (lo < hi);
	}

	/**
	 * Java arrays hash by identity, so views over the same array object get the same hash code.
	 */
	@Override
	public int hashCode() {
		return this.getArray()
				.hashCode();
	}

	protected final boolean equalsArray(ArrayBase other) {
		return ObjectHelper.areEqual(getArray(), other.getArray());
	}

	/**
	 * Returns false for null, true for the same view, and false when the runtime types differ.
	 * Otherwise it compares the two wrapped arrays with ObjectHelper.areEqual.
	 */
	@Override
	public boolean equals(Object obj) {
		if (ObjectHelper.referenceEquals(null, obj))
			return false;

		if (ObjectHelper.referenceEquals(this, obj))
			return true;

		if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
			return false;

		if (obj instanceof ArrayBase) {
			return equalsArray((ArrayBase) obj);
		} else {
			return equalsArray(ArrayBase.wrap(obj));
		}
	}

	@Override
	public Iterator iterator() {
		return createIterator();
	}

	/**
	 * Adds setCurrent so clearing and initialization can write at the enumerator's current
	 * position without a separate index.
	 */
	private interface SettableEnumerator extends IEnumerator, GeometrySection, Cloneable {

		void setCurrent(Object value);
	}

	/**
	 * Generic list view over an ArrayBase. Reads, writes, searches and copies go to the underlying
	 * view, while every size-changing operation and clear throw NotSupportedException2.
	 */
	private static class ArrayListAdapter<T> implements IGenericList<T> {

		private ArrayBase list;

		private ArrayListAdapter(ArrayBase array) {
			this.list = array;
		}

		@Override
		public int indexOfItem(T item) {
			return list.indexOf(item);
		}

		@Override
		public void insertItem(int index, T item) {
			throw new NotSupportedException2("Collection is of a fixed size");
		}

		@Override
		public void removeAt(int index) {
			throw new NotSupportedException2("Collection is of a fixed size");
		}

		@Override
		public T get_Item(int index) {
			return (T) list.get_Item(index);
		}

		@Override
		public void set_Item(int index, T value) {
			list.set_Item(index, value);
		}

		@Override
		public int size() {
			return list.getLength();
		}

		@Override
		public boolean isReadOnly() {
			return true;
		}

		@Override
		public void addItem(T item) {
			throw new NotSupportedException2("Collection is of a fixed size");
		}

		@Override
		public void clear() {
			throw new NotSupportedException2("Collection is read-only");
		}

		@Override
		public boolean containsItem(T item) {
			return list.contains(item);
		}

		/**
		 * Wraps the target array as a one-dimensional view and uses copyTo, so the same fit and
		 * index checks apply.
		 */
		@Override
		public void copyToTArray(T[] array, int arrayIndex) {
			list.copyTo(ArrayBase.wrap(array), arrayIndex);
		}

		@Override
		public boolean removeItem(T item) {
			throw new NotSupportedException2("Collection is of a fixed size");
		}

		@Override
		public IGenericEnumerator<T> getEnumerator() {
			return new ArrayListIterator<T>();
		}

		@Override
		public IEnumerator createIterator() {
			return getEnumerator();
		}

		@Override
		public Iterator iterator() {
			return getEnumerator();
		}

		/**
		 * Takes its enumerator from the list when the iterator is created. hasNext advances the
		 * underlying enumerator, so it must be called before each next.
		 */
		private class ArrayListIterator<T> implements IGenericEnumerator<T> {

			IEnumerator enumerator = ArrayListAdapter.this.list.createIterator();

			@Override
			public T next() {
				return (T) enumerator.next();
			}

			@Override
			public void remove() {
				enumerator.remove();
			}

			@Override
			public boolean hasNext() {
				return enumerator.hasNext();
			}

			@Override
			public void reset() {
				enumerator.reset();
			}

			@Override
			public void dispose() {

			}
		}
	}

	/**
	 * View over a rectangular nested array of rank 2 or more. Flat positions are mapped to
	 * per-dimension indices in row-major order.
	 */
	private static final class MultiDimArray extends ArrayImpl {

		private MultiDimArray(Object array, int rank, boolean fixedRank) {
			super(array, rank, fixedRank);
		}

		@Override
		protected SettableEnumerator createEnumerator(int startIndex, int count) {
			return new MultiDimEnumerator(this, startIndex, count);
		}

		@Override
		protected Object getValueAtIndex(int index) {
			return getValueAt(toIndices(index));
		}

		/**
		 * Peels digits from the last dimension to the first. Example: dimensions 2 by 3 and index
		 * 4 give 4 % 3 = 1 and then 1 % 2 = 1, so the result is (1, 1), and 1 * 3 + 1 = 4.
		 */
		private int[] toIndices(int index) {
			ArrayShape shape = getShape();
			int[] indices = new int[shape.rank];
			for (int i = shape.rank - 1; i >= 0; i--) {
				int dim = getDimensionLength(i);
				indices[i] = index % dim;
				index /= dim;
			}
			return indices;
		}

		/**
		 * The index count must equal the rank. Every index but the last selects a subarray through
		 * the object accessor, and the last reads the element with the element accessor.
		 */
		@Override
		protected Object getValueAt(int... indices) {
			if (this.getShape().rank != indices.length)
				throw new ArgumentException3("Indices length does not match the array rank.");

			Object result = this.getArray();
			for (int i = 0; i < indices.length; i++) {
				result = getValueChecked(i == indices.length - 1 ?
						getElementAccessor() :
						ArrayAccessor.forObjectArrays(), result, indices[i]);
			}

			return result;
		}

		@Override
		protected void setValueAtIndex(Object value, int index) {
			storeValue(value, toIndices(index));
		}

	}

	/**
	 * View over a one-dimensional array. Flat positions are the Java indices themselves, so reads
	 * and writes need no index mapping.
	 */
	private static final class SingleDimArray extends ArrayImpl {

		private SingleDimArray(Object array, boolean fixedRank) {
			super(array, 1, fixedRank);
		}

		@Override
		protected SettableEnumerator createEnumerator(int startIndex, int count) {
			return new SingleDimEnumerator(this, startIndex, count);
		}

		@Override
		protected Object getValueAtIndex(int index) {
			return getValueAt(index);
		}

		@Override
		protected Object getValueAt(int... indices) {
			int index = indices[0];
			return getValueChecked(getElementAccessor(), getArray(), index);
		}

		@Override
		protected void setValueAtIndex(Object value, int index) {
			storeValue(value, index);
		}

		/**
		 * Applies the same null and widening rules as the base storeValue, but writes directly
		 * into the wrapped array because there are no outer levels to walk.
		 */
		@Override
		protected void storeValue(Object value, int... indices) {
			int index = indices[0];
			Class elementType = getShape().elementType;

			if (value == null && elementType.isPrimitive())
				value = TypeChecks.defaultValue(elementType);

			if (value != null && !ReflectionHelper.canWiden(value.getClass(), elementType)) {
				if (elementType.isPrimitive() || ReflectionHelper.getPrimitiveType(elementType) != null)
					throw new ArgumentException3(
							"Cannot widen from source type to target type either because the source type is a not a primitive type or the conversion cannot be accomplished");
			}

			try {
				setValueChecked(getElementAccessor(), getArray(), index, value);
			} catch (ArgumentOutOfRangeException2 f) {
				throw f;
			} catch (Exception t) {
				throw new ArrayTypeMismatchException("Cannot save value in this array");
			}

		}

	}

	/**
	 * Immutable description computed once per view: rank, element type, inclusive upper bound per
	 * dimension, fixed-rank flag and total element count.
	 */
	private static final class ArrayShape {

		private final int rank;
		private final Class<?> elementType;
		private final int[] upperBounds;
		private final boolean fixedRank;
		private final long totalLength;

		private ArrayShape(Object array, int rank, boolean fixedRank) {
			int arrayRank = 0;
			Class elementType = null;
			Class instanceType = array.getClass();
			Class componentType = instanceType.getComponentType();

			// Descends through component types, counting array levels and keeping the last
			// component seen as the element type.
			while (componentType != null) {
				elementType = componentType;
				arrayRank++;
				Class nestedComponent = componentType.getComponentType();
				componentType = nestedComponent;

				// with a fixed rank, deeper array levels are treated as elements
				if (fixedRank && arrayRank == rank)
					break;
			}

			if (arrayRank == 0)
				throw new ArgumentException3("Array required");

			// A requested rank deeper than the array's own nesting is rejected. Example: rank 3 on
			// an int[][] throws.
			if (rank > arrayRank)
				throw new ArgumentException3("Required arrays dimension doesn't match to actual", "rank");

			this.rank = rank;
			this.elementType = elementType;
			this.upperBounds = new int[this.rank];

			for (int i = 0; i < rank; i++)
				this.upperBounds[i] = -1;

			this.fixedRank = fixedRank;

			// Lengths are measured by following the first subarray at each level, so other
			// subarrays are not examined.
			Object instance = array;
			int dimension = 0;
			int total = 1;

			ArrayAccessor arrayAccessor = ArrayAccessor.forObjectArrays();
			ArrayAccessor elementAccessor = ArrayAccessor.forElementType(this.elementType);

			while (true) {
				if (instance == null && !fixedRank)
					throw new ArgumentException3("Jagged array not expected", "array");

				// Outer levels are measured with the object accessor and the last with the element
				// accessor, which can read the length of primitive arrays.
				boolean hasNext = dimension < rank - 1;
				int length = hasNext ?
						arrayAccessor.getLength(instance) :
						elementAccessor.getLength(instance);

				// Once the running product reaches zero the loop stops, and the current and all
				// later upper bounds keep their initial -1.
				total *= length;
				if (total == 0)
					break;

				this.upperBounds[dimension] = length - 1;

				if (hasNext) {
					instance = getValueChecked(arrayAccessor, instance, 0);
					dimension++;
				} else {
					break;
				}
			}

			this.totalLength = total;
		}
	}

	/**
	 * Keeps the flat position and the matching per-dimension indices in step, and iterates
	 * positions firstIndex to lastIndex inclusive. Both are moved one step before the start by
	 * reset.
	 */
	private static class MultiDimEnumerator implements IEnumerator, SettableEnumerator,
			Cloneable {

		private final ArrayBase source;
		private boolean finished;
		private int[] indices;
		private int position;
		private int lastIndex;
		private int firstIndex;

		/**
		 * Clones the index array so the copy and the original advance independently.
		 */
		private MultiDimEnumerator(MultiDimEnumerator other) {
			this.source = other.source;
			this.lastIndex = other.lastIndex;
			this.position = other.position;
			this.firstIndex = other.firstIndex;
			this.finished = other.finished;
			this.indices = (int[]) other.indices.clone();
		}

		MultiDimEnumerator(ArrayBase source, int startIndex, int count) {
			this.source = source;
			this.firstIndex = startIndex;
			this.lastIndex = startIndex + count - 1;
			this.indices = new int[source.getRank()];

			reset();
		}

		/**
		 * next and setCurrent are valid only after a hasNext call has returned true and before the
		 * range ends.
		 */
		private void checkState() {
			if (position < firstIndex)
				throw new InvalidOperationException("Enumeration has not started");

			if (finished)
				throw new InvalidOperationException("Enumeration has already ended");
		}

		@Override
		public Object next() {
			checkState();
			return source.getValueAt(indices);
		}

		@Override
		public void setCurrent(Object value) {
			checkState();
			source.storeValue(value, indices);
		}

		/**
		 * Advances like an odometer: the last index is incremented, and any index past its upper
		 * bound resets to the lower bound and carries into the previous dimension.
		 */
		private void moveNext() {
			position++;
			if (position > lastIndex) {
				finished = true;
				return;
			}

			int rank = source.getRank();
			// Example: dimensions 2 by 3 at (0, 2) give (0, 3), which exceeds upper bound 2, so it
			// becomes (1, 0).
			indices[rank - 1]++;

			for (int i = rank - 1; i >= 0; i--) {
				if (indices[i] > source.getUpperBound(i)) { // over the dimension limit
					if (i == 0) {
						// the first dimension has reached its limit: enumeration is finished
						finished = true;
						indices[0] = source.getLowerBound(0);
						return;
					}
					// reset the trailing indices and carry into the previous dimension
					for (int j = i; j < rank; j++)
						indices[j] = source.getLowerBound(j);
					indices[i - 1]++;
				}
			}
		}

		@Override
		public boolean hasNext() {
			if (finished)
				return false;

			moveNext();
			return !finished;
		}

		/**
		 * Splits firstIndex into per-dimension indices and then steps the last one back. Example:
		 * 2 by 3 with firstIndex 4 gives (1, 1), then (1, 0), and the first moveNext returns to
		 * (1, 1). A last index stepped back to -1 needs no carry, because -1 never exceeds an
		 * upper bound.
		 */
		@Override
		public void reset() {
			position = firstIndex - 1;
			// split the linear start index into per-dimension indices
			int rest = firstIndex;
			int count = 1;
			for (int rank = source.getRank() - 1; rank >= 0; rank--) {
				int currentDimensionCount = source.getDimensionLength(rank);
				if (currentDimensionCount != 0) {
					indices[rank] = rest % currentDimensionCount;
					rest /= currentDimensionCount;
				} else {
					indices[rank] = 0;
				}
				count *= currentDimensionCount;
			}
			int lastDimensionCount = source.getDimensionLength(indices.length - 1);

			// Initial state is one step before the first element
			indices[indices.length - 1]--;

			// count is zero when any dimension is empty, so such arrays, and ranges with
			// firstIndex past lastIndex, start out finished.
			finished = count * lastDimensionCount == 0 || firstIndex > lastIndex;
		}

		/**
		 * The copy keeps the current position, so it resumes from the same element.
		 */
		@Override
		public Object deepClone() {
			return cloneArray();
		}

		protected Object cloneArray() {
			try {
				return this.clone();
			} catch (CloneNotSupportedException t) {
				throw new IllegalStateException(t);
			}
		}

		@Override
		protected Object clone() throws CloneNotSupportedException {
			return new MultiDimEnumerator(this);
		}

		@Override
		public void remove() {
			throw new NotSupportedException2("Collection was of a fixed size.");
		}
	}

	/**
	 * Iterates flat positions startIndex to endIndex inclusive, starting one step before
	 * startIndex. A length of 0 makes endIndex smaller than startIndex, so it starts out finished.
	 */
	private static class SingleDimEnumerator implements SettableEnumerator {

		private final ArrayBase source;
		private boolean finished;
		private int position;
		private int startIndex;
		private int endIndex;

		private SingleDimEnumerator(SingleDimEnumerator other) {
			this.source = other.source;
			this.startIndex = other.startIndex;
			this.position = other.position;
			this.endIndex = other.endIndex;
			this.finished = other.finished;
		}

		public SingleDimEnumerator(ArrayBase array, int startIndex, int length) {
			this.source = array;
			this.startIndex = startIndex;
			this.endIndex = startIndex + length - 1;

			reset();
		}

		private void checkState() {
			if (position < startIndex)
				throw new InvalidOperationException("Enumeration has not started.");

			if (finished)
				throw new InvalidOperationException("Enumeration has already ended");
		}

		@Override
		public Object next() {
			checkState();
			return source.getValueAtIndex(position);
		}

		@Override
		public void setCurrent(Object value) {
			checkState();
			source.setValueAtIndex(value, position);
		}

		private void moveNext() {
			position++;
			// Once the position passes endIndex, finished stays true until reset.
			finished = position > endIndex;
			return;
		}

		@Override
		public boolean hasNext() {
			if (finished)
				return false;

			moveNext();
			return !finished;
		}

		@Override
		public void reset() {
			position = startIndex - 1;
			finished = startIndex > endIndex;
		}

		@Override
		public Object deepClone() {
			return cloneArray();
		}

		protected Object cloneArray() {
			try {
				return this.clone();
			} catch (CloneNotSupportedException t) {
				throw new IllegalStateException(t);
			}
		}

		@Override
		protected Object clone() throws CloneNotSupportedException {
			return new SingleDimEnumerator(this);
		}

		@Override
		public void remove() {
			throw new NotSupportedException2("Collection was of a fixed size.");
		}
	}

	/**
	 * Swaps the elements at two positions. createSwapper chooses the implementation based on how
	 * the array is stored.
	 */
	interface ElementSwapper {

		void swap(int i, int j);
	}

	/**
	 * Holds the wrapped array, its shape and the element accessor chosen from the shape's element
	 * type. All three are final, so a view stays bound to one array.
	 */
	private static abstract class ArrayImpl extends ArrayBase {

		private final Object arrayValue;
		private final ArrayShape shape;
		private final ArrayAccessor accessor;

		ArrayImpl(Object array, ArrayShape shape) {
			this.arrayValue = array;
			this.shape = shape;
			this.accessor = ArrayAccessor.forElementType(this.shape.elementType);
		}

		/**
		 * Computing the shape here validates the array, so an argument that is not an array fails
		 * during construction.
		 */
		ArrayImpl(Object array, int rank, boolean fixedRank) {
			this(array,
					new ArrayShape(array, rank, fixedRank));
		}

		@Override
		protected Object getArray() {
			return arrayValue;
		}

		@Override
		protected ArrayShape getShape() {
			return shape;
		}

		@Override
		protected ArrayAccessor getElementAccessor() {
			return accessor;
		}

		@Override
		public Iterator iterator() {
			return super.createIterator();
		}
	}
}
