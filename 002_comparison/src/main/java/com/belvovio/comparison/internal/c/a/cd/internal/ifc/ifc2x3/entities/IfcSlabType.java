package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * A slab type specifies attributes common to occurrences of slabs which belong to the type, i.e. share the same type name, and usually share common parameters.
 */
public class IfcSlabType extends IfcBuildingElementType
    implements IfcEntity
{
}
