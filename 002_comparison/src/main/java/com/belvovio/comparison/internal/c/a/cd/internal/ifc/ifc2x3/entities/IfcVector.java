package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;

/** 
 <summary>
 IfcVector represents a vector, specified by its orientation (direction) and its length (magnitude). The vector can only be inserted in a coordinate system with a defined origin. It defines the relative target position (endpoint) of the concerned coordinate system, alternatively the arrow point in the absolute origin 0,0,0.
 </summary>
*/

public class IfcVector extends IfcGeometricRepresentationItem implements IfcEntity
{
}
