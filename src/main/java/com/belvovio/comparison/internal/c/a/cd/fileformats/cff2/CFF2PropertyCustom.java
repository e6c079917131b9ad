package com.belvovio.comparison.internal.c.a.cd.fileformats.cff2;

/**
 Defined by user
 */
public class CFF2PropertyCustom extends CFF2Property
{
	public final String getName()
	{
		return name_internalized;
	}

	/**
	 The property code
	 */
	String name_internalized;

	/**
	 Initializes the new instance of <see cref="CFF2PropertyCustom"/> class
	 */

	
	public CFF2PropertyCustom(String name, String containt)
	{
		super(containt);
		// Custom properties are identified by a name string, while standard ones use an int code.
		this.name_internalized = name;
	}
}
