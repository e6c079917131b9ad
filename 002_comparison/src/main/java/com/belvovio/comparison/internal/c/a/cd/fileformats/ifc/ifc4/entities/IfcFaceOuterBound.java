package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

/** 
 Outer bound of a face.
*/
public class IfcFaceOuterBound extends IfcFaceBound
{
}
