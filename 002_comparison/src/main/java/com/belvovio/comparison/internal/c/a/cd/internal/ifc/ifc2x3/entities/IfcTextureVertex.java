package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;

/** 
 <summary>
 IfcTextureVertex assigns a set of texture space coordinates to a list of polygons (IFCIndexedPolygonalFace or IFCIndexedPolygonalFacewithVoids) which belong to the same vertex.
 </summary>
*/

public class IfcTextureVertex implements IfcEntity
{
}
