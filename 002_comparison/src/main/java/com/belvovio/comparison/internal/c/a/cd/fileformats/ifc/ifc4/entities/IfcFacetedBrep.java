package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

/** 
 Manifold solid boundary representation with polygonal faces.
*/
public class IfcFacetedBrep extends IfcManifoldSolidBrep
{
}
