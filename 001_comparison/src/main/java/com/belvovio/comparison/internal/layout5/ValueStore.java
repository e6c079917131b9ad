package com.belvovio.comparison.internal.layout5;

/**
 * Data structure with typed values.
 */
final class ValueStore
{
	/**
	 * Values stored by this instance.
	 */
	private com.belvovio.comparison.internal.layout5.system.collections.CacheMap<NamedOption, Value2> entries;

	/**
	 * Initializes a new instance of the class.
	 */
	public ValueStore()
	{
		setEntries(new com.belvovio.comparison.internal.layout5.system.collections.CacheMap<NamedOption, Value2>());
	}

	/**
	 * Sets values stored by this instance.
	 */
	private void setEntries(
			com.belvovio.comparison.internal.layout5.system.collections.CacheMap<NamedOption, Value2> value)
	{
		entries = value;
	}
}
