/*
 * Wraps a Boolean object, so the value can be true, false or null; getter is order 0, setter order
 * 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcLogical2X3 implements IIfcType
{
	/**
	 * Stays null until setValue assigns it.
	 */
	private Boolean value;

	@ModelMethod(order = 0)
    public final Boolean getValue()
	{
		return value;
	}

	@ModelMethod(order = 1)
	public final void setValue(Boolean value)
	{
		this.value = value;
	}
}
