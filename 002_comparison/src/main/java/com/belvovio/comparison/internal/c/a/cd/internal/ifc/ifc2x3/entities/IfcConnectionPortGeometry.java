package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 Port geometry for a port at the associated connection element.
 
*/
public class IfcConnectionPortGeometry extends IfcConnectionGeometry implements b
{
}
