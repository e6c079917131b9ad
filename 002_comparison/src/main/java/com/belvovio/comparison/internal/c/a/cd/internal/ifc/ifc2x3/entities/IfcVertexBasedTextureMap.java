package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;

/** 
 <summary>
 IfcVertexBasedTextureMap: assigns a list of texture space coordinates to the surface model ordered in the same fashion as the model's IFCCartesianPointList. Note: Mapping in the same sequence as the IfcCartesianPointList indicates that the points (Vertices) are listed in ascending numerical order.
 </summary>
*/

public class IfcVertexBasedTextureMap implements IfcEntity
{
}
