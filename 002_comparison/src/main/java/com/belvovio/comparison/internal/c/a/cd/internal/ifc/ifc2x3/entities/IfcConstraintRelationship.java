package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 The IfcConstraintRelationship forms a dependency relationship between a controlling constraint and a controlled constraint.
 
*/
public class IfcConstraintRelationship implements b
{
}
