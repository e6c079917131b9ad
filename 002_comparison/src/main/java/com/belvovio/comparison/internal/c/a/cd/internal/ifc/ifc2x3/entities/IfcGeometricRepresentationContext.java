package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.lib.vendor.cad.internal.model.IfcEntity;

/**
 * IfcGeometricRepresentationContext defines a geometric representation context that can be applied to a geometric representation.
 */
@SuppressWarnings("unused")
public class IfcGeometricRepresentationContext extends IfcRepresentationContext implements IfcEntity
{
}
