package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.aa;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * Simple data types
 */
public class IfcDescriptiveMeasure4 implements IIfcType
{
	/**
	 * Free text with no validation. It is null until setValue is called.
	 */
	private String value;

	/**
	 * Simple data type IfcDescriptiveMeasure of parameter: value
	 */
	@aa(a = 0)
	public final String getValue()
	{
		return value;
	}

	@aa(a = 1)
	public final void setValue(String value)
	{
		this.value = value;
	}
}
