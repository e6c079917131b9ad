package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 The IfcColourRgb defines an colour in the default RGB colour space.
 
*/
public class IfcColourRgb extends IfcColourSpecification implements b
{
}
