package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 The IfcCostItem is used to provide costs for different construction aspects of the product, the process or the project.
 
*/
public class IfcCostItem extends IfcControl implements b
{
}
