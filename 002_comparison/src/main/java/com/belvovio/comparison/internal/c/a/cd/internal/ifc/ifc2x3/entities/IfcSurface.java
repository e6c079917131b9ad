/*
 * Abstract IfcGeometricRepresentationItem subtype with no members; IfcSweptSurface builds on it.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.ifcmodel.IfcEntity;

public abstract class IfcSurface extends IfcGeometricRepresentationItem implements IfcEntity
{

}
