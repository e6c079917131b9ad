package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;

/** 
 <summary>
 IfcTransportElement is a TransportElement in case of buildings, i.e. an Builders luggage transport element. In case of webapplications a transport element remains a product like an automobile, a ship, a plane or a train which can be used to transport employees or business processes during a project. In this case the transport element hasn't to have an exact relationship in terms of geometry to location context. 
 </summary>
 <remarks>
 Definition according to IAI: The transportation elements apply to the transportation of any entity in the environment (such as building components, persons and goods). The entity has a characteristic that its location varies with time due to the operation of the transportation element. The transport facilities (motor, engine etc.) may be considered to be integral with the transportation element. The principle element module for transportation elements consists of exclosing surfaces made of space boundaries, structural members, opening elements, doors and or windows. The transportation element may aggregate transportation equipment and furnishing like elements for personal transportation as well as transportation of good including manipulation, e.g. cranes including hoisting equipment.
 </remarks>
*/

public class IfcTransportElement extends IfcElement implements IfcEntity
{
}
