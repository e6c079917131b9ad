package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.enumsupport.FunctionDelegate;

/**
 * Matches items based on a specific value.
 */
class ValueFilters$3 extends FunctionDelegate
{
	/**
	 * The value to match.
	 */
	String __value;
	
	/**
	Returns true in case the specified item's name matches the value.
	*/
	public boolean matchesValue(NamedItem2 item)
	{
	    return StringUtils.equalsText(item.getName(), __value);
	}
	
	@Override
	public boolean invoke(Object arg0)
	{
		return matchesValue((NamedItem2)arg0);
	}

}
