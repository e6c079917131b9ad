package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 A group summarizing the conditions that belong to a specific condition aspect.
 
*/
public class IfcCondition extends IfcGroup implements b
{
}
