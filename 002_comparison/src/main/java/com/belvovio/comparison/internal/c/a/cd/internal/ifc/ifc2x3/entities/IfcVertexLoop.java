package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;

/** 
 <summary>
 An IfcVertexLoop describes a loop that is given by just one point — to be used for well-formed handling of island point structures, not to define common loop geometries (well, not recommended for it).
 The IfcVertexLoop is used in a IfcFaceBound (which is part of an IfcFace) to represent a point like void.
 </summary>
*/

public class IfcVertexLoop extends IfcLoop implements IfcEntity
{
}
