package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;

/** 
 <summary>
 The IfcTransformerType defines attributes, properties, and behaviour that is common to occurrences of IfcTransformer that share the same IfcTransformerType object, in the same way for the IfcTransformer to the IfcTransformerType.
 </summary>
*/

public class IfcTransformerType extends IfcEnergyConversionDeviceType implements IfcEntity
{
}
