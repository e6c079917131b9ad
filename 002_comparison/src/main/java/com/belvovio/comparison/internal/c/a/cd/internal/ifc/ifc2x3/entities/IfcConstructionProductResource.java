package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 The IfcConstructionProductResources are used in the production of the construction product.
 
*/
public class IfcConstructionProductResource extends IfcConstructionResource implements b
{
}
