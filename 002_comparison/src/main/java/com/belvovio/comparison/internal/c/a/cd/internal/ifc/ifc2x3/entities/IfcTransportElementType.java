package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;

/** 
 <summary>
 IfcTransportElementType defines a set of characteristics that is common for particular IfcTransportElements, e.g. manufacturer specific characteristics for transportation elements such as transport equipment and time series assigned as behaviour definition of an entity.
 Definition from IAI IfcTransportElementType: The IfcTransportElementtype acts as the type definition for the IfcTransportElement. Transport element types may be instances of any of the type assignable to the supertypes of the entity. The occurrence of the transport element shares an inverse relationship with the type through the relation value HasAssignments IfcRelAssigns. The type defines additional data referring to shape representation as well as material. The type may define predefined entries for properties and sets of properties.
 </summary>
*/

public class IfcTransportElementType extends IfcElementType implements IfcEntity
{
}
