package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

/**
 * IfcCartesianPointList is an abstract supertype of specific lists.
 */
public abstract class IfcCartesianPointList4 extends IfcGeometricRepresentationItem4 {
}
