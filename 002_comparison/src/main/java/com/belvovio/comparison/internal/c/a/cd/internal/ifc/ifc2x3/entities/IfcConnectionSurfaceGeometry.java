package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 Surface based graphical description of the connected elements.
 
*/
public class IfcConnectionSurfaceGeometry extends IfcConnectionGeometry implements b
{
}
