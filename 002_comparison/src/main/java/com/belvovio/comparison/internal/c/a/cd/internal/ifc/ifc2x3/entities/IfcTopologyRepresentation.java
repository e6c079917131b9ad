package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;

/** 
 <summary>
 The IfcTopologyRepresentation is a toplogical representation of a subset of the product shape, e.g. only the plane surfaces or only the axis of a wall. The purpose of the topology representation is to provide alternative (e.g. simplified) views of the overall product shape.
 </summary>
*/

public class IfcTopologyRepresentation extends IfcShapeModel implements IfcEntity
{
}
