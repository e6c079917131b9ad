package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * The IfcSolidModel is a supertype for more specific sweeped area or swept volume types of solid definitions.
 */
public abstract class IfcSolidModel extends IfcGeometricRepresentationItem
    implements IfcEntity
{
}
