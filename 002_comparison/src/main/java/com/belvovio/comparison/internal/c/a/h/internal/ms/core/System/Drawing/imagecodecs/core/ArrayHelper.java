/*
 * Copies typed arrays into new arrays of the same length and zeroes index ranges of byte, int and
 * long arrays. Each copy method allocates a fresh array and fills it with System.arraycopy, so
 * later writes to the copy do not reach the source. A null source gives null rather than an
 * exception. The clear overloads check their arguments first, so a bad range throws before any
 * element changes.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IndexOutOfRangeException;

public class ArrayHelper
{
	public static byte[] copyByte(byte[] source)
	{
		byte[] destination = null;
		if (source != null)
		{
			destination = new byte[source.length];
			System.arraycopy(source, 0, destination, 0, source.length);
		}

		return destination;
	}

	public static short[] copyInt16(short[] source)
	{
		short[] destination = null;
		if (source != null)
		{
			destination = new short[source.length];
			System.arraycopy(source, 0, destination, 0, source.length);
		}

		return destination;
	}

	/**
	 * Takes and returns an int array, so its body is the same as copyInt32.
	 */
	public static int[] copyUInt16(int[] source)
	{
		int[] destination = null;
		if (source != null)
		{
			destination = new int[source.length];
			System.arraycopy(source, 0, destination, 0, source.length);
		}

		return destination;
	}

	public static int[] copyInt32(int[] source)
	{
		int[] destination = null;
		if (source != null)
		{
			destination = new int[source.length];
			System.arraycopy(source, 0, destination, 0, source.length);
		}

		return destination;
	}

	/**
	 * Takes and returns a long array, so its body is the same as any other copy here, only for
	 * long elements.
	 */
	public static long[] copyUInt32(long[] source)
	{
		long[] destination = null;
		if (source != null)
		{
			destination = new long[source.length];
			System.arraycopy(source, 0, destination, 0, source.length);
		}

		return destination;
	}

	public static byte[] copySByte(byte[] source)
	{
		byte[] destination = null;
		if (source != null)
		{
			destination = new byte[source.length];
			System.arraycopy(source, 0, destination, 0, source.length);
		}

		return destination;
	}

	public static float[] copySingle(float[] source)
	{
		float[] destination = null;
		if (source != null)
		{
			destination = new float[source.length];
			System.arraycopy(source, 0, destination, 0, source.length);
		}

		return destination;
	}

	public static double[] copyDouble(double[] source)
	{
		double[] destination = null;
		if (source != null)
		{
			destination = new double[source.length];
			System.arraycopy(source, 0, destination, 0, source.length);
		}

		return destination;
	}

	/**
	 * Returns a zero-filled int array of the given length. A negative paletteSize makes Java throw
	 * NegativeArraySizeException.
	 */
	public static int[] getColors(int paletteSize)
	{
		return new int[paletteSize];
	}

	/**
	 * Sets size elements to zero, starting at index. The bound is tested as index > length - size,
	 * which cannot overflow because size is already known to be non-negative. With length 10,
	 * index 8 and size 3, 8 > 7 throws. A negative index is not rejected here, so it reaches
	 * array[index] and Java throws ArrayIndexOutOfBoundsException.
	 */
	public static void clear(byte[] array, int index, int size) 
	{ 
		if(array == null)
			throw new ArgumentNullException("array"); 

		if (size < 0) 
			throw new IndexOutOfRangeException("Non-negative number required."); 

		if (index > array.length - size) 
			throw new IndexOutOfRangeException("index + length > size"); 

		for (int i = index; i < index + size; ++i) 
		{
			array[i] = 0; 
		}  
	} 

	/**
	 * Same checks and zeroing as the byte overload, for int arrays.
	 */
	public static void clear(int[] array, int index, int size) 
	{ 
		if(array == null)
			throw new ArgumentNullException("array"); 

		if (size < 0) 
			throw new IndexOutOfRangeException("Non-negative number required."); 

		if (index > array.length - size) 
			throw new IndexOutOfRangeException("index + length > size"); 

		for (int i = index; i < index + size; ++i) 
		{
			array[i] = 0; 
		}  
	} 

	/**
	 * Same checks and zeroing as the byte overload, for long arrays.
	 */
	public static void clear(long[] array, int index, int size) 
	{ 
		if(array == null)
			throw new ArgumentNullException("array"); 

		if (size < 0) 
			throw new IndexOutOfRangeException("Non-negative number required."); 

		if (index > array.length - size) 
			throw new IndexOutOfRangeException("index + length > size"); 

		for (int i = index; i < index + size; ++i) 
		{
			array[i] = 0; 
		}  
	} 
}
