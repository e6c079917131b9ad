/*
 * Empty subclass that marks a geometric representation item as a curve and as an IfcGeometryBase.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.ifc.entities.IfcGeometryBase;

public class IfcCurve4 extends IfcGeometricRepresentationItem4 implements IfcGeometryBase
{
}
