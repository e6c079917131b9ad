package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

/**
 * 
 * A structural surface member with varying thickness.
 * 
 */
public class IfcStructuralSurfaceMemberVarying extends IfcStructuralSurfaceMember
{
}
