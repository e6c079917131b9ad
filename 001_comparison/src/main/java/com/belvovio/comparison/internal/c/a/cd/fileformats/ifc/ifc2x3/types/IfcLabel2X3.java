/*
 * Holds a single String value read and replaced only through final accessors.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcLabel2X3 implements IIfcType
{
	/**
	 * Null until setValue runs; empty text and null are both stored unchanged.
	 */
	private String value;
	@ModelMethod(order=0)
	public final String getValue(){return value;}
	@ModelMethod(order=1)
	public final void setValue(String value){this.value = value;}
}
