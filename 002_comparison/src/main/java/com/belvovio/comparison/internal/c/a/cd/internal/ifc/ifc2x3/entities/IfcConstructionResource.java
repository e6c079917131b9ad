package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 The IfcConstructionResource represents the things that are used in the production of the construction product.
 
*/
public abstract class IfcConstructionResource extends IfcResource implements b
{
}
