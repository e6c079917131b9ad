package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 The IfcConstructionMaterialResources are a specialization of the construction resources which are intended to be used as input in the construction process to produce a construction product. Examples for construction materials are building blocks, bolts, concrete, nails, paint, cable, glue.
 
*/
public class IfcConstructionMaterialResource extends IfcConstructionResource implements b
{
}
