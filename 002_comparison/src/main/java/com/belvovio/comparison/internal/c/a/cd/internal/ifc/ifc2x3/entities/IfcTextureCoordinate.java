package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;

/** 
 <summary>
 Supertype of IfcTextureMap and IfcTexturecoordinateGenerator.
 </summary>
*/

public abstract class IfcTextureCoordinate implements IfcEntity
{
}
