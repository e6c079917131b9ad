package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 The IfcClassification defines the identifiable source of a classification system.
 
*/
public class IfcClassification implements b
{
}
