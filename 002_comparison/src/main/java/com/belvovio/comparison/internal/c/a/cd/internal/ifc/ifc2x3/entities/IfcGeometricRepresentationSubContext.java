package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.lib.vendor.cad.internal.model.IfcEntity;

/**
 * Sub context nested within a geometric representation context.
 */
@SuppressWarnings("unused")
public class IfcGeometricRepresentationSubContext extends IfcGeometricRepresentationContext implements IfcEntity
{
}
