package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;

/** 
 <summary>
 This is the abstract supertype grouping the kinds that may have a topological representation.
 </summary>
*/

public abstract class IfcTopologicalRepresentationItem extends IfcRepresentationItem implements IfcEntity
{
}
