/*
 * Represents one table row as a collection of cell values plus a heading flag. Both are read and
 * written through final getter and setter pairs numbered 0 to 3 in attribute order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.iz.ElementType;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcValue;

public class IfcTableRow extends IfcEntity
{
	/**
	 * Cells follow the order of the stored collection; this class does not tie their count to any
	 * list of columns.
	 */
	private IfcCollection<IfcValue> rowCells;
	private IfcBoolean heading;

	@AttributeOrder (value = 0)
	@Attribute ()
	@ElementType (value = IfcValue.class)
	@ExposedName (value = "getRowCells")
	public final IfcCollection<IfcValue> getRowCells ()
	{ return this.rowCells; }
	@AttributeOrder (value = 1)
	@Attribute
	@ElementType (value = IfcValue.class)
	@ExposedName (value = "setRowCells")
	public final void setRowCells (IfcCollection<IfcValue> value)
	{ this.rowCells = value; }

	/**
	 * Returns the IfcBoolean wrapper, not a primitive, so an unset heading comes back as null
	 * rather than false.
	 */
	@AttributeOrder (value = 2)
	@Attribute ()
	@ExposedName (value = "isHeading")
	public final IfcBoolean isHeading ()
	{ return this.heading; }
	@AttributeOrder (value = 3)
	@Attribute
	@ExposedName (value = "setHeading")
	public final void setHeading (IfcBoolean value)
	{ this.heading = value; }

}
