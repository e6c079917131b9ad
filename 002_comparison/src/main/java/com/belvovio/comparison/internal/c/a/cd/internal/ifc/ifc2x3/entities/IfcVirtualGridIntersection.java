package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;

/** 
 <summary>
 IfcVirtualGridIntersection is used to define the intersection of gridlines in case where real grids & axes are not available. The purpose of the IfcVirtualGridIntersection is to use grid connection geometry in order to define a building structure based on a set of grid lines being connected together. In this case the IfcGrid must not be referenced by an IfcVirtualGridIntersection. The IfcVirtualGridIntersection enables the association of information and a planar building structure without the necessity to specify and exchange entire grid. Only provide the lines in the plane.
 </summary>
*/

public class IfcVirtualGridIntersection implements IfcEntity
{
}
