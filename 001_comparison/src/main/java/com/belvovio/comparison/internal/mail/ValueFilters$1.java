package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.FunctionDelegate;

/**
 * Matches items whose name equals a fixed string.
 */
class ValueFilters$1 extends FunctionDelegate
{
	public boolean matchesName(NamedItem2 item) 
	{
		return StringDecoder.decode(new byte[] {}).equals(item.getName());
	}
	
	@Override
	public boolean invoke(Object arg0)
	{
		return matchesName((NamedItem2)arg0);
	}
}
