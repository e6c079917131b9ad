package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

/**
 * Concrete subtype of IfcGeometricSet4 with no members. It inherits the elements collection and
 * getSelects unchanged.
 */
public class IfcGeometricCurveSet4 extends IfcGeometricSet4
{

}
