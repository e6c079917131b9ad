package com.belvovio.comparison.internal.c.a.e;

/**
	Provides char arrays; each rent allocates a new array and return_ does nothing.
*/
public class CharArrayPool
{
	public char[] rent(int minimumLength)
	{
		return new char[minimumLength];
	}

	public void return_(char[] array)
	{
	}

	/**
	 Creates pool.
	*/
	public static CharArrayPool create()
	{
		return new CharArrayPool();
	}
}
