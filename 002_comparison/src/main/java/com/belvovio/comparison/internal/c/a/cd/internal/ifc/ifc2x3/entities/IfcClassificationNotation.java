package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 The IfcClassificationNotation defines the actual notation to given object using given facets, and by doing so, places the object at specific positions within the classification system.
 
*/
public class IfcClassificationNotation implements b
{
}
