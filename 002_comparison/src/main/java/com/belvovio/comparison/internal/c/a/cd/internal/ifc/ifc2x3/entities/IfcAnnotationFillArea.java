/*
 * A geometric representation item type with no members beyond those of
 * IfcGeometricRepresentationItem.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcmodel.IfcEntity;

public class IfcAnnotationFillArea extends IfcGeometricRepresentationItem implements IfcEntity
{
}
