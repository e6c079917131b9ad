package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;

/** 
 <summary>
 IfcTextureMap assigns a set of texture coordinates to a list of polygons (IndexedPolygonalFaces or IFCIndexedPolygonalFaceWithVoids), or a set of triangle strips and fans with the same number of texcoordinates as number of points referenced by the polygons/strips/fans. One coordinate may be used multiple times.
 </summary>
*/

public class IfcTextureMap extends IfcTextureCoordinate implements IfcEntity
{
}
