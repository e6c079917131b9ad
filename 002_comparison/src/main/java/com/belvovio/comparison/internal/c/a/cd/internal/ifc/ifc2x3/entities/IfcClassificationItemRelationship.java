package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 The IfcClassificationItemRelationship relates classification items to other classification items. 
 
*/
public class IfcClassificationItemRelationship implements b
{
}
