/*
 * Holds the attribute values of a surface trimmed by curves: a basis surface of any IfcSurface
 * kind, a collection of boundary curves and an IfcBoolean flag, each in a private field with a
 * final getter and setter. Accessors are numbered 0 to 5 by @AttributeOrder, getter before setter
 * for each field, and each @ExposedName repeats the method name.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cd.common.model.AttributeOrder;
import com.belvovio.comparison.internal.vendor.engine.cd.common.serialization.ElementType;
import com.belvovio.comparison.internal.vendor.engine.cd.common.serialization.Attribute;
import com.belvovio.comparison.internal.vendor.engine.cd.common.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.engine.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.vendor.engine.cd.fileformats.ifc.ifc4.types.IfcBoolean;

public class IfcCurveBoundedSurface extends IfcBoundedSurface
{
	private IfcSurface basisSurface;
	private IfcCollection<IfcBoundaryCurve> boundaries;
	/**
	 * Being a reference type, this flag reads null until setImplicitOuter runs, not false.
	 */
	private IfcBoolean implicitOuter;

	@AttributeOrder(order = 0)
	@Attribute
	@ExposedName(name = "getBasisSurface")
	public final IfcSurface getBasisSurface()
	{
		return this.basisSurface;
	}

	@AttributeOrder(order = 1)
	@Attribute
	@ExposedName(name = "setBasisSurface")
	public final void setBasisSurface(IfcSurface basisSurface)
	{
		this.basisSurface = basisSurface;
	}

	@AttributeOrder(order = 2)
	@Attribute
	@ElementType(type = IfcBoundaryCurve.class)
	@ExposedName(name = "getBoundaries")
	public final IfcCollection<IfcBoundaryCurve> getBoundaries()
	{
		return this.boundaries;
	}

	@AttributeOrder(order = 3)
	@Attribute
	@ElementType(type = IfcBoundaryCurve.class)
	@ExposedName(name = "setBoundaries")
	public final void setBoundaries(IfcCollection<IfcBoundaryCurve> boundaries)
	{
		this.boundaries = boundaries;
	}

	@AttributeOrder(order = 4)
	@Attribute
	@ExposedName(name = "getImplicitOuter")
	public final IfcBoolean getImplicitOuter()
	{
		return this.implicitOuter;
	}

	@AttributeOrder(order = 5)
	@Attribute
	@ExposedName(name = "setImplicitOuter")
	public final void setImplicitOuter(IfcBoolean implicitOuter)
	{
		this.implicitOuter = implicitOuter;
	}
}
