package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;

/** 
 <summary>
 The IfcUnitaryEquipmentType defines attributes, properties, and behaviour that is common to occurrences of IfcUnitaryEquipment that share the same IfcUnitaryEquipmentType object, in the same way for the IfcUnitaryEquipment to the IfcUnitaryEquipmentType.
 </summary>
*/

public class IfcUnitaryEquipmentType extends IfcEnergyConversionDeviceType implements IfcEntity
{
}
