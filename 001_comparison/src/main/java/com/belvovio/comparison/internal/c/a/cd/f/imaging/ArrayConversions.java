/*
 * Converts between primitive arrays and the project's item collections, keeping element order;
 * each method builds a new result, and an empty input gives an empty result.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

public class ArrayConversions
{
	public static byte[] toByteArray(ItemCollection<Byte> collection)
	{
		byte[] result = new byte[collection.size()];
		for (int i = 0; i < collection.size(); i++)
		{
			// The loop runs to collection.size(), so the array holds exactly one unboxed byte per
			// element.
			result[i] = collection.get_Item(i).byteValue();
		}
		return result;
	}

	public static ItemList<Double> toDoubleList(double[] array)
	{
		ItemList<Double> result = new ItemList<Double>();
		for (int i = 0; i < array.length; i++)
		{
			result.add(new Double(array[i]));
		}
		return result;
	}

	public static ItemList<double[]> toDoubleArrayList(double[][] array)
	{
		ItemList<double[]> result = new ItemList<double[]>();
		for (int i = 0; i < array.length; i++)
		{
			result.add(array[i]);
		}
		return result;
	}
}
