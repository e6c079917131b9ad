/*
 * Joins IfcGeometricRepresentationItem4X3 with IfcGeometryBase, adding no fields or methods of its
 * own.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.IfcGeometryBase;

public class IfcCurve4X3 extends IfcGeometricRepresentationItem4X3 implements IfcGeometryBase
{
}
