package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 The IfcClassificationNotationFacet specifies the concrete notation.
 
*/
public class IfcClassificationNotationFacet implements b
{
}
