package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;

/** 
 <summary>
 An IfcVertexPoint sites an IfcVertex at a definite location in the world, given by its IfcPoint (specializes the IfcVertex).
 NOTE  The IfcVertexPoint has no bbox attribute — to calculate a bounding box use Location.
 </summary>
*/

public class IfcVertexPoint extends IfcVertex implements IfcEntity
{
}
