package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 The IfcConstraintAggregationRelationship forms an aggregation hierarchy between a container constraint and the nested constraints.
 
*/
public class IfcConstraintAggregationRelationship implements b
{
}
