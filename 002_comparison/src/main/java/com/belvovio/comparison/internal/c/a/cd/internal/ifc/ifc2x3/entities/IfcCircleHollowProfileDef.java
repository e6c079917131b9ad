package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 The IfcCircleHollowProfileDef is a hollow circular profile definition.
 
*/
public class IfcCircleHollowProfileDef extends IfcCircleProfileDef implements b
{
}
