/*
 * Holds a mapped item's source, a representation map, and its target, a Cartesian transformation
 * operator. Each is exposed through typed accessors tagged @Attribute and through interface views
 * required by MappedItemAccess. The views return the typed getters' results widened to
 * MappingTargetAccess and MappingSourceAccess, so they always see the current field values.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.schema.MappedItemAccess;
import com.belvovio.comparison.internal.c.a.cd.core.schema.MappingSourceAccess;
import com.belvovio.comparison.internal.c.a.cd.core.schema.MappingTargetAccess;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.naming.ExposedName;

public class IfcMappedItem extends IfcRepresentationItem implements MappedItemAccess
{
	private IfcRepresentationMap mappingSource;
	private IfcCartesianTransformationOperator mappingTarget;

	// Interface view of the MappingTarget attribute.
	@Override
	@AttributeOrder (0)
	@ExposedName ("getMappingTargetFromInterface_internalized")
	public final MappingTargetAccess getMappingTargetFromInterface()
	{
		// The views list the target before the source, at orders 0 and 1, while the typed
		// accessors put the source first, starting at order 3. Neither view carries @Attribute.
		return getMappingTarget();
	}

	// Interface view of the MappingSource attribute.
	@Override
	@AttributeOrder (1)
	@ExposedName ("getMappingSourceFromInterface_internalized")
	public final MappingSourceAccess getMappingSourceFromInterface()
	{
		return getMappingSource();
	}

	@AttributeOrder (3)
	@Attribute
	@ExposedName ("getMappingSource")
	public final IfcRepresentationMap getMappingSource()
	{
		return this.mappingSource;
	}

	@AttributeOrder (4)
	@Attribute
	@ExposedName ("setMappingSource")
	public final void setMappingSource(IfcRepresentationMap value)
	{
		this.mappingSource = value;
	}

	@AttributeOrder (5)
	@Attribute
	@ExposedName ("getMappingTarget")
	public final IfcCartesianTransformationOperator getMappingTarget()
	{
		return this.mappingTarget;
	}

	/**
	 * Both setters store the reference directly, null included, with no check that source and
	 * target belong together.
	 */
	@AttributeOrder (6)
	@Attribute
	@ExposedName ("setMappingTarget")
	public final void setMappingTarget(IfcCartesianTransformationOperator value)
	{
		this.mappingTarget = value;
	}
}
