package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 The IfcClassificationItem represents an item in a classification system.
 
*/
public class IfcClassificationItem implements b
{
}
