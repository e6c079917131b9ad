/*
 * Subclass of the empty IfcTextLiteral, so it adds nothing to IfcGeometricRepresentationItem.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.ifcmodel.IfcEntity;

public class IfcTextLiteralWithExtent extends IfcTextLiteral implements IfcEntity
{

}
