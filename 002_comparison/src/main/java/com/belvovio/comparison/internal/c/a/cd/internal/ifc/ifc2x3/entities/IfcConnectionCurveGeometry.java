package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 Curve based graphical description of the connected elements.
 
*/
public class IfcConnectionCurveGeometry extends IfcConnectionGeometry implements b
{
}
