package com.belvovio.comparison.internal.c.a.cd.fileformats.cff2;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.system.collections.Generic.List;

public class CFF2Order
{
	public List<CFF2Property> properties;

	/**
	 Initializes the new instance of <see cref="CFF2Order"/> class
	 */
	public CFF2Order()
	{
		// Starts empty. It holds both standard and custom properties, since both extend
		// CFF2Property.
		properties = new List<CFF2Property>();
	}
}
