/*
 * Holds a package-visible default category name and a private table of system category names, both
 * built once at class initialization.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.runtime.StringTable;

/** 
 This class represents an Outlook category.
*/
public class OutlookCategory
{
	/**
	 * Built once when the class initializes and shared by all code in the package through this
	 * static field.
	 */
	static final String defaultCategoryName = StringDecoder.decode(new byte[] {});
	
	/** 
	 The collection of system category names.
	*/
	private static final StringTable categoryNames = new StringTable(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));

	/**
	 * Any call to toString, including implicit string concatenation or logging of an instance,
	 * throws UnsupportedOperationException.
	 */
	@Override
	public String toString()
	{
		throw new UnsupportedOperationException();
	}
}
