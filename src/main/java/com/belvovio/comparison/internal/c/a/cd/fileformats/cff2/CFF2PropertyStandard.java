package com.belvovio.comparison.internal.c.a.cd.fileformats.cff2;

/**
 Determined in the enumeration
 */
public class CFF2PropertyStandard extends CFF2Property
{
	/**
	 The property code
	 */
	public int code;

	/**
	 Initializes the new instance of <see cref="CFF2PropertyStandard"/> class
	 */
	
	public CFF2PropertyStandard(int code, String containt)
	{
		super(containt);

		// The code comes from the standard set, and containt holds the value text.
		this.code = code;
	}
}
