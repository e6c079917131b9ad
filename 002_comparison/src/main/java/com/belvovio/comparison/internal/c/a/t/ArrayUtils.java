package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.libs.formats.project.private_.Collections.Generic.IGenericCollection;
import com.belvovio.comparison.internal.libs.formats.project.private_.Exceptions.ArrayWrapper;
import com.belvovio.comparison.internal.libs.formats.project.private_.Exceptions.CloseableIterator;
import com.belvovio.comparison.internal.libs.formats.project.private_.runtime.IteratorUtils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** 
Used to perform arrays oriented utility actions
*/
public class ArrayUtils
{
	private ArrayUtils()
	{
	}

	/** 
	 Returns an empty int array.
	*/
	static <T> int[] emptyIntArray()
	{
		return new int[0];
	}

	/** 
	 Convert an iterable to an array of elements of type elementType.
	 
	 @param <T> type of elements
	 
	 @param elementType  Class of the array elements.
	 @param iterable  {@code Iterable} to be copied into an array.
	 @return the array.
	 @throws ArrayStoreException if the runtime type of any element in {@code iterable}
	 prevents it from being stored in an array of type {@code elementType}.
	*/
	static <T> T[] toArray(Class<T> elementType, Iterable<T> iterable)
	{
		IGenericCollection<T> items = (IGenericCollection<T>) IteratorUtils.as(iterable, IGenericCollection.class);
		if (items != null)
		{
			T[] result = (T[]) IteratorUtils.newArray(elementType, items.size());
			items.copyToTArray(result, 0);
			return result;
		}
		else
		{
			List<T> seed = new ArrayList<T>();
			Iterator<T> iterator = iterable.iterator();
			try
			{
				while (iterator.hasNext())
				{
					seed.add(iterator.next());
				}
			}
			finally
			{
				if (IteratorUtils.is(iterator, CloseableIterator.class))
				{
					((CloseableIterator) iterator).dispose();
				}
			}

			return seed.toArray((T[]) Array.newInstance(elementType, seed.size()));
		}
	}

	/** 
	 Concatenates the given int arrays into a single int[] array.
	 
	 @param array items are arrays of int items. May all be empty.
	 @return one array containing items in each subarray
	*/
	static int[] concat(int[]... array)
	{
		int start = 0;
		for (int i = 0; i < array.length; i++)
		{
			start += array[i].length;
		}

		int[] concat = new int[start];
		start = 0;
		for (int j = 0; j < array.length; j++)
		{
			int[] part = array[j];
			ArrayWrapper.wrap(part).copyTo(ArrayWrapper.wrap(concat), start);
			start += part.length;
		}

		return concat;
	}
}
