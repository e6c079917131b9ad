/*
 * Static helpers that create an object through its class's no-argument constructor, or a typed
 * array of a given component class. Any exception they hit is rethrown wrapped in a
 * RuntimeException.
 */
package com.belvovio.comparison.internal.delegates;

import java.lang.reflect.Array;

public class Reflection
{
	public static <T> T createInstance(Class<T> cls) 
	{
		try
		{
			return cls.newInstance();
		}
		catch(Exception e)
		{
			throw new RuntimeException(e);
		}	
	}

	public static <T> T[] createArray(Class<T> cls, int size) 
	{
		try 
		{
			// Array.newInstance returns Object, so the array has to be cast to T[].
			@SuppressWarnings("unchecked")
			T[] arr = (T[])Array.newInstance(cls, size);

			return arr;
		}
		catch(Exception e) 
		{
			throw new RuntimeException(e);
		}
	}
}
