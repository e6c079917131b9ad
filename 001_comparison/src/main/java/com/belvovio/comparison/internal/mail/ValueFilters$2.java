/*
 * Predicate that accepts a NamedItem2 whose name is exactly the empty string. A null name yields
 * false because equals is called on the literal.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.FunctionDelegate;

/**
 * Matches items with an empty name.
 */
class ValueFilters$2 extends FunctionDelegate
{
	public boolean matchesEmptyString(NamedItem2 item) 
	{
		return "".equals(item.getName());
	}
	
	@Override
	public boolean invoke(Object arg0)
	{
		return matchesEmptyString((NamedItem2)arg0);
	}
}
