package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 Context dependent units represent units that may be used in a specific context only.
 
*/
public class IfcContextDependentUnit extends IfcNamedUnit implements b
{
}
