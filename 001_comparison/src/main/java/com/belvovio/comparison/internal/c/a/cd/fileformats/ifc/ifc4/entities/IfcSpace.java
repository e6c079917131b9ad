/*
 * Stores a space's predefined type and its elevation with flooring, and derives two relation
 * collections. hasCoverings and getBoundedBy have no backing fields: each call asks the owning
 * model for every relation of one class and keeps those whose relating space is this instance.
 * Nothing is cached, so each result reflects the model as it stands at the time of the call.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.libs.cad.common.schema.AttributeOrder;
import com.belvovio.comparison.internal.shaded.libs.cad.common.attributes.Attribute;
import com.belvovio.comparison.internal.shaded.libs.cad.common.attributes.Derived;
import com.belvovio.comparison.internal.shaded.libs.cad.common.naming.ExposedName;
import com.belvovio.comparison.internal.shaded.libs.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.shaded.libs.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.shaded.libs.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;
import com.belvovio.comparison.internal.shaded.libs.cad.fileformats.ifc.ifc4.types.IfcSpaceTypeEnum;

public class IfcSpace extends IfcSpatialStructureElement
{
	/**
	 * The two stored attributes take AttributeOrder 0 to 3; the derived collections continue at 4
	 * and 5.
	 */
	private IfcSpaceTypeEnum predefinedType;
	private IfcLengthMeasure elevationWithFlooring;

	@AttributeOrder(value = 0)
	@Attribute
	@ExposedName(value = "getPredefinedType")
	public final IfcSpaceTypeEnum getPredefinedType()
	{
		return this.predefinedType;
	}

	@AttributeOrder(value = 1)
	@Attribute
	@ExposedName(value = "setPredefinedType")
	public final void setPredefinedType(IfcSpaceTypeEnum value)
	{
		this.predefinedType = value;
	}

	@AttributeOrder(value = 2)
	@Attribute
	@ExposedName(value = "getElevationWithFlooring")
	public final IfcLengthMeasure getElevationWithFlooring()
	{
		return this.elevationWithFlooring;
	}

	@AttributeOrder(value = 3)
	@Attribute
	@ExposedName(value = "setElevationWithFlooring")
	public final void setElevationWithFlooring(IfcLengthMeasure value)
	{
		this.elevationWithFlooring = value;
	}

	/**
	 * Collects the covering relations whose relating space is this space.
	 */
	@AttributeOrder(value = 4)
	@Derived
	@ExposedName(value = "hasCoverings")
	public final IfcCollection<IfcRelCoversSpaces> hasCoverings()
	{
		return this.getModel().findAll(IfcRelCoversSpaces.class, new IfcPredicate()
		{
			// A typed helper that carries the same ExposedName as invoke; it compares the
			// relation's relating space directly with this space.
			@ExposedName(value = "invoke")
			public boolean isCoveringOfThisSpace(IfcRelCoversSpaces x)
			{
				// IfcSpace.this refers to the enclosing space, because a bare this here would be
				// the predicate.
				return x.getRelatingSpace().equals(IfcSpace.this);
			}
			
			@Override
			@ExposedName(value = "invoke")
			public boolean invoke(Object x1) {
				// The cast assumes findAll passes only instances of the class it was asked for.
				return isCoveringOfThisSpace((IfcRelCoversSpaces)x1);
			}
		});
	}

	/**
	 * Collects the space boundaries whose relating space is this space.
	 */
	@AttributeOrder(value = 5)
	@Derived
	@ExposedName(value = "getBoundedBy")
	public final IfcCollection<IfcRelSpaceBoundary> getBoundedBy()
	{
		return this.getModel().findAll(IfcRelSpaceBoundary.class, new IfcPredicate()
		{
			@ExposedName(value = "invoke")
			public boolean belongsToThisSpace(IfcRelSpaceBoundary x)
			{
				// Uses equals on the unwrapped value, so the match follows whatever equality
				// IfcSpace inherits.
				return x.getRelatingSpace().getValue().equals(IfcSpace.this);
			}
			
			@Override
			@ExposedName(value = "invoke")
			public boolean invoke(Object x1) {
				return belongsToThisSpace((IfcRelSpaceBoundary)x1);
			}
		});
	}
}
