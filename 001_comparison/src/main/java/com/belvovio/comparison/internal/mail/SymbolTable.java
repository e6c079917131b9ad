/*
 * Holds a mutable dictionary from strings to integers, returned directly by getTable so that
 * callers fill and query the same instance.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary3;

class SymbolTable
{
	public static final String NAME = StringSwitchMap.decode(new byte[]{});
	private final Dictionary3<String, Integer> table = new Dictionary3<String, Integer>();

    /**
	 * Gets the table.
	 *
	 * @return the table
	 */
	public final Dictionary3<String, Integer> getTable()
	{
		return table;
	}

	public SymbolTable()
	{
	}
}
