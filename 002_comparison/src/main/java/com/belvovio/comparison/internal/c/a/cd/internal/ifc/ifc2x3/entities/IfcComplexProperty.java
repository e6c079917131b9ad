package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 The IfcComplexProperty is a specialization of IfcProperty that acts a container and has its own name, but carries a set of sub properties.  It is used to provide aggregates of properties.
 
 NOTE  IfcComplexProperty allows a nesting of properties.
 
*/
public class IfcComplexProperty extends IfcProperty implements b
{
}
