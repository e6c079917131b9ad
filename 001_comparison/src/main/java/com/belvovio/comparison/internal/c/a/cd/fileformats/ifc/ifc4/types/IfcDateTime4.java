package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.aa;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * Simple data types
 */
public class IfcDateTime4 implements IIfcType
{
	/**
	 * Kept as raw text with no parsing or format check here. It is null until set.
	 */
	private String value;

	/**
	 * Simple data type IfcDateTime of parameter: value
	 */
	@aa(a = 0)
	public final String getValue()
	{
		return value;
	}

	@aa(a = 1)
	public final void setValue(String value)
	{
		// Any string, including null, is stored as given.
		this.value = value;
	}
}
