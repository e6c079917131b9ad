/*
 * Abstract, member-less base that the 2D and 3D coordinate-list entities extend.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

public abstract class IfcCartesianPointList extends IfcGeometricRepresentationItem
{
}
