/*
 * Wraps one mutable String behind a final getter and setter that do no checks.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcFontStyle2X3 implements IIfcType
{
	/**
	 * Null until setValue runs; any text, null included, is stored exactly as given.
	 */
	private String value;
	@ModelMethod(order=0)
	public final String getValue(){return value;}
	@ModelMethod(order=1)
	public final void setValue(String value){this.value = value;}
}
