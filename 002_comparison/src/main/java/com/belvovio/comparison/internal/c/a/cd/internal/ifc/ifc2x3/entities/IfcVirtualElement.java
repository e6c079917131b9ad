package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;

/** 
 <summary>
 IfcVirtualElement is an element subject which is used as a product breakdown. Also non existing, not material products like acoustics, energy, light, renewable resources which cannot be confined to a single product are used. For this reason products, not confined to a real, ponderable element have to be assigned in relation to its used space. That is, this product is to be identified within a bounding box with a locating point and rough geometry, which doesn't necessarily relate to a project location in a direct relation to the overall project location. 
 </summary>
*/

public class IfcVirtualElement extends IfcElement implements IfcEntity
{
}
