package com.belvovio.comparison.internal.delegates;

/**
 * Provides support for lazy initialization.
 *
 * @param <T> The type of object that is being lazily initialized.
 */
public class Lazy<T> 
{
	private final Func0<T> factory;
	private T value;
	private boolean initialized;

	/**
	 * Creates a new instance of the Lazy(Of T) class.
	 */
	public Lazy(final Func0<T> factory)
	{
		this.factory = factory;
	}

	/**
	 * Gets the lazily initialized value of the current Lazy(Of T) instance.
	 */
	public T getValue()
	{
		// A flag is used instead of a null check, so a factory that returns null still runs only
		// once. This is not synchronized: concurrent first calls may each run the factory.
		if (!initialized)
		{
			value = factory.invoke();
			initialized = true;
		}

		return value;
	}
}
