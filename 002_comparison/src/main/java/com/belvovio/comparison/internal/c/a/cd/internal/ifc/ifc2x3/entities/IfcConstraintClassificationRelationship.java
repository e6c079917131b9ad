package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 The IfcConstraintClassificationRelationship relates a constraint to a classification.
 
*/
public class IfcConstraintClassificationRelationship implements b
{
}
