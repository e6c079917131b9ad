package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 The IfcConstraint is an abstract supertype of any constraint.
 
*/
public abstract class IfcConstraint implements b
{
}
