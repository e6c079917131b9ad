/*
 * Table registry indexed by token type and filled once when the class loads: type 0 has no table
 * and type 1 uses DefaultTokenTypeTable.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.LookupTable;
import com.belvovio.comparison.internal.datetime.StringUtil;

abstract class TokenTypeTable
{
	private static TokenTypeTable[] tokenTypes = new TokenTypeTable[2];

	// Looks the key up in the table registered for the given token type.
	static String lookup(String key, int tokenType)
	{
		// When StringUtil.hasChars rejects the key, null is returned without a lookup.
		if(!StringUtil.hasChars(key))
		{
			return null;
		}
		else
		{
			TokenTypeTable table;
			// Type 0 always yields null; a type outside 0 and 1 throws
			// ArrayIndexOutOfBoundsException.
			return (table = tokenTypes[tokenType]) != null?(String)table.getTable().get(key):null;
		}
	}

	protected abstract LookupTable getTable();

	static {
		for(int index = 0; index < tokenTypes.length; ++index) {
			tokenTypes[index] = createTable(index);
		}

	}

	private static TokenTypeTable createTable(int tokenType)
	{
		switch(tokenType)
		{
			case 0:
				return null;

			case 1:
				return new DefaultTokenTypeTable();

			default:
				throw new IllegalArgumentException("Parameter name: tokenType");
		}
	}
}
