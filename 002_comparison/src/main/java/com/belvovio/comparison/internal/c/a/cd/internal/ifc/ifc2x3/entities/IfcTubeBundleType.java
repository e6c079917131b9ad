package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;

/** 
 <summary>
 The IfcTubeBundleType defines attributes, properties, and behaviour that is common to occurrences of IfcTubeBundle that share the same IfcTubeBundleType object, in the same way for the IfcTubeBundle to the IfcTubeBundleType.
 </summary>
*/

public class IfcTubeBundleType extends IfcEnergyConversionDeviceType implements IfcEntity
{
}
