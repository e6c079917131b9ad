package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 The class IfcConditionCriterion holds information about the activation or deactivation period of a life cycle condition.
 
*/
public class IfcConditionCriterion extends IfcControl implements b
{
}
