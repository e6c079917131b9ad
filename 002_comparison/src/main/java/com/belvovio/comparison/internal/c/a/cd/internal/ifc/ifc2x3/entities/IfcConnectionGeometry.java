package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 This is an abstract supertype of the connection geometry descriptions.
 
*/
public abstract class IfcConnectionGeometry implements b
{
}
