package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 The IfcCostSchedule defines the cost plan for a buildable entity.
 
*/
public class IfcCostSchedule extends IfcControl implements b
{
}
