/*
 * Holds a named curve font as a label plus a list of font patterns, each in a private field with a
 * final getter and setter numbered 0 to 3 by @AttributeOrder. The pattern list accessors carry
 * @ElementType(IfcCurveStyleFontPattern.class) so the element class survives generic erasure.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cd.common.model.AttributeOrder;
import com.belvovio.comparison.internal.vendor.engine.cd.common.serialization.ElementType;
import com.belvovio.comparison.internal.vendor.engine.cd.common.serialization.Attribute;
import com.belvovio.comparison.internal.vendor.engine.cd.common.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.engine.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.vendor.engine.cd.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcCurveStyleFont extends IfcPresentationItem
{
	private IfcLabel name;
	private IfcCollection<IfcCurveStyleFontPattern> patternList;

	@AttributeOrder(order = 0)
	@Attribute
	@ExposedName(name = "getName")
	public final IfcLabel getName()
	{
		return this.name;
	}

	@AttributeOrder(order = 1)
	@Attribute
	@ExposedName(name = "setName")
	public final void setName(IfcLabel name)
	{
		this.name = name;
	}

	@AttributeOrder(order = 2)
	@Attribute
	@ElementType(type = IfcCurveStyleFontPattern.class)
	@ExposedName(name = "getPatternList")
	public final IfcCollection<IfcCurveStyleFontPattern> getPatternList()
	{
		// Returns the collection held in the field, not a copy, so changes made through it show up
		// in this entity.
		return this.patternList;
	}

	@AttributeOrder(order = 3)
	@Attribute
	@ElementType(type = IfcCurveStyleFontPattern.class)
	@ExposedName(name = "setPatternList")
	public final void setPatternList(IfcCollection<IfcCurveStyleFontPattern> patternList)
	{
		this.patternList = patternList;
	}
}
