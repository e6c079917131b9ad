package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;

/** 
 <summary>
 An IfcVertex is a non-oriented topological element that is used to bound an oriented edge. In a usual wire-frame representation it located at the terminal points of the edge.
 NOTE  The IfcVertex has no bbox attribute — to calculate a bounding box use VertexPoint.Location.
 </summary>
*/

public class IfcVertex extends IfcTopologicalRepresentationItem implements IfcEntity
{
}
