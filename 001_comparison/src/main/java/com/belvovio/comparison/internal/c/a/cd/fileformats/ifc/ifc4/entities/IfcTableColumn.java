/*
 * Describes one table column by five attributes: identifier, display name, description text, unit
 * and a reference path. Each is held in a field with a final getter and setter. Getters take the
 * even attribute order numbers 0 to 8, and each setter takes the odd number right after its
 * getter, so every pair stays adjacent.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcIdentifier;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcText;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcUnit;

public class IfcTableColumn extends IfcEntity
{
	/**
	 * All five fields start as null and stay null until their setter runs; getters return them as
	 * stored.
	 */
	private IfcIdentifier identifier;
	private IfcLabel name;
	private IfcText description;
	private IfcUnit unit;
	private IfcReference referencePath;

	@AttributeOrder (value = 0)
	@Attribute ()
	@ExposedName (value = "getIdentifier")
	public final IfcIdentifier getIdentifier ()
	{ return this.identifier; }
	@AttributeOrder (value = 1)
	@Attribute
	@ExposedName (value = "setIdentifier")
	public final void setIdentifier (IfcIdentifier value)
	{ this.identifier = value; }

	@AttributeOrder (value = 2)
	@Attribute ()
	@ExposedName (value = "getName")
	public final IfcLabel getName ()
	{ return this.name; }
	@AttributeOrder (value = 3)
	@Attribute
	@ExposedName (value = "setName")
	public final void setName (IfcLabel value)
	{ this.name = value; }

	@AttributeOrder (value = 4)
	@Attribute ()
	@ExposedName (value = "getDescription")
	public final IfcText getDescription ()
	{ return this.description; }
	@AttributeOrder (value = 5)
	@Attribute
	@ExposedName (value = "setDescription")
	public final void setDescription (IfcText value)
	{ this.description = value; }

	@AttributeOrder (value = 6)
	@Attribute ()
	@ExposedName (value = "getUnit")
	public final IfcUnit getUnit ()
	{ return this.unit; }
	/**
	 * Replaces any earlier unit; calling it with null clears the unit.
	 */
	@AttributeOrder (value = 7)
	@Attribute
	@ExposedName (value = "setUnit")
	public final void setUnit (IfcUnit value)
	{ this.unit = value; }

	/**
	 * Returns the IfcReference object held in the field, so readers see the same instance that
	 * setReferencePath received.
	 */
	@AttributeOrder (value = 8)
	@Attribute ()
	@ExposedName (value = "getReferencePath")
	public final IfcReference getReferencePath ()
	{ return this.referencePath; }
	@AttributeOrder (value = 9)
	@Attribute
	@ExposedName (value = "setReferencePath")
	public final void setReferencePath (IfcReference value)
	{ this.referencePath = value; }

}
