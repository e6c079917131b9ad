/*
 * Models a line as a point field pnt and a vector field dir, exposed through final getter and
 * setter pairs tagged @Attribute and ordered 0 to 3. It also implements LineAccess, declaring no
 * overrides of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.schema.LineAccess;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.naming.ExposedName;

public class IfcLine extends IfcCurve implements LineAccess
{
	private IfcCartesianPoint pnt;
	private IfcVector dir;

	@AttributeOrder (0)
	@Attribute
	@ExposedName ("getPnt")
	public final IfcCartesianPoint getPnt()
	{
		return this.pnt;
	}

	@AttributeOrder (1)
	@Attribute
	@ExposedName ("setPnt")
	public final void setPnt(IfcCartesianPoint value)
	{
		this.pnt = value;
	}

	@AttributeOrder (2)
	@Attribute
	@ExposedName ("getDir")
	public final IfcVector getDir()
	{
		return this.dir;
	}

	/**
	 * Stores any vector, null included, and nothing ties dir to pnt.
	 */
	@AttributeOrder (3)
	@Attribute
	@ExposedName ("setDir")
	public final void setDir(IfcVector value)
	{
		this.dir = value;
	}
}
