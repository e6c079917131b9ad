package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

/**
 * Representation class for ifc schema
 *
 */
public abstract class IfcCartesianPointList4X3 extends IfcGeometricRepresentationItem4X3 {

}
