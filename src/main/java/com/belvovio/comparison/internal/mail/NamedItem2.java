package com.belvovio.comparison.internal.mail;

/**
 * An item having a name.
 */
class NamedItem2
{
	/**
	The name of the item.
	*/
	private String __name;
	
	/**
	 * Gets the name of the item.
	 */
	public final String getName() 
	{
	    return __name;
	}
}
