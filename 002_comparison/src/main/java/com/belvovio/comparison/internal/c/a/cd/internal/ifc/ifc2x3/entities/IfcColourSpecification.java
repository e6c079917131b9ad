package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 The IfcColourSpecification defines a colour specification.
 
*/
public abstract class IfcColourSpecification implements b
{
}
