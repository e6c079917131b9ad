package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

/*
 An IfcIntersectionCurve is a curve embedded in surface and is a result of the 
 intersection between two surfaces. In principle the results is a 3D curve; it is then 
 projected onto one of the base surfaces. The BasisCurve is prescribed to be either on 
 one or the other base surface and its shape determined from this projection. 
 EXPRESS specification:  
 
 ENTITY IfcIntersectionCurve 
 SUBTYPE OF IfcSurfaceCurve; 
 END_ENTITY; 
 */
public class IfcIntersectionCurve4 extends IfcSurfaceCurve4

{
}
