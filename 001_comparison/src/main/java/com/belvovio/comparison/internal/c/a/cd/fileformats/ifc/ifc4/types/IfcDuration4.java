/*
 * Holds one String value behind a getter and a setter, tagged with ModelMethod orders 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcDuration4 implements IIfcType
{
	/**
	 * Stays null until setValue runs, and the setter stores any string, null included, without
	 * checking its format.
	 */
	private String value;

	@ModelMethod(order = 0)
	public final String getValue()
	{
		return this.value;
	}

	@ModelMethod(order = 1)
	public final void setValue(String value)
	{
		this.value = value;
	}
}
