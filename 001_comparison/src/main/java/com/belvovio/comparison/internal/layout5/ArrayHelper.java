/*
 * Static helpers for building arrays: concat joins int arrays end to end into one new array, the
 * three newXxxArray methods each return a fresh empty array, and toArray turns an Iterable into an
 * array typed by clazz. toArray takes a shortcut when the values are a SizedCollection and sizes
 * the array up front. Otherwise it drains the iterator into a list and disposes a
 * CloseableIterator afterwards, even when iteration throws.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ArrayHelper
{
	private ArrayHelper()
	{
	}

	/**
	 * Two passes: the first sums the lengths so the result is allocated once, and the second
	 * copies each array in turn, passing the running offset curLength. Example: {1,2} and {3} give
	 * a total of 3, with copies at offsets 0 and 2. With no arguments the result has length 0.
	 */
	static int[] concat(int[]... arrays)
	{
		int totLength = 0;
		for (int i = 0; i < arrays.length; i++)
		{
			totLength += arrays[i].length;
		}

		int[] result = new int[totLength];
		int curLength = 0;
		for (int i = 0; i < arrays.length; i++)
		{
			int[] array = arrays[i];
			com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.ArrayCopy.wrap(array)
			.copyTo(com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.ArrayCopy.wrap(result), curLength);
			curLength += array.length;
		}

		return result;
	}

	static <T> byte[] newByteArray()
	{
		return new byte[0];
	}

	static <T> int[] newIntArray()
	{
		return new int[0];
	}

	static <T> DateInterval[] newRowArray()
	{
		return new DateInterval[0];
	}

	static <T> T[] toArray(Class<T> clazz, Iterable<T> values)
	{
		com.belvovio.comparison.internal.core.formats.layout5.runtime.collections.SizedCollection sizedEnum =
			com.belvovio.comparison.internal.core.formats.layout5.runtime.BitOps.Iterables
			.asType(values, com.belvovio.comparison.internal.core.formats.layout5.runtime.collections.SizedCollection.class);
		if (sizedEnum != null)
		{
			// The array is created for clazz with exactly size() slots before copyToTArray fills
			// it from index 0.
			Object[] result = com.belvovio.comparison.internal.core.formats.layout5.runtime.BitOps.Iterables.newArray(clazz, sizedEnum.size());
			sizedEnum.copyToTArray(result, 0);
			return (T[])result;
		}

		List<T> list = new ArrayList<>();
		Iterator<T> iterator = values.iterator();
		try
		{
			while (iterator.hasNext())
			{
				list.add(iterator.next());
			}
		}
		finally
		{
			// Sits in finally so a closeable iterator is disposed even when hasNext or next
			// throws.
			if (com.belvovio.comparison.internal.core.formats.layout5.runtime.BitOps.Iterables
				.isType(iterator, com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.CloseableIterator.class))
			{
				((com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.CloseableIterator)iterator).dispose();
			}
		}

		return list.toArray(
			com.belvovio.comparison.internal.core.formats.layout5.runtime.BitOps.Iterables.newArray(clazz, list.size()));
	}
}
