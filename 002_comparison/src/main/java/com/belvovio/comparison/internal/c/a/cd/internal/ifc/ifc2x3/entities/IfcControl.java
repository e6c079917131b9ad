package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 IfcControl is an abstract subtype of the IfcObject for controlling objects such as cost items.
 
*/
public abstract class IfcControl extends IfcObject implements b
{
}
