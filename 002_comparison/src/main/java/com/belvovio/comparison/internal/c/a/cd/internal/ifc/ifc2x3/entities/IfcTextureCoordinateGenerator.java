package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;

/** 
 <summary>
 IfcTexturecoordinateGenerator assigns a set of texcoordinates to an IfcTextureVertex list of a topologically structured definition of polygons (i.e. to IfcTextureMap which assigns the same number of texture coordinates to the number of points in the IfcCartesianPointList of a surface model. For the IfcTextureMap, the order of the coordinates used is identical to the order of points in the point list. One coordinate may be used multiple times.
 </summary>
*/

public class IfcTextureCoordinateGenerator extends IfcTextureCoordinate implements IfcEntity
{
}
