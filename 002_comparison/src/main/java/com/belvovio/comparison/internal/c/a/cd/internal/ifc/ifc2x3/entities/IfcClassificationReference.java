package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 The IfcClassificationReference references an entry within a classification.
 
*/
public class IfcClassificationReference extends IfcExternalReference implements b
{
}
