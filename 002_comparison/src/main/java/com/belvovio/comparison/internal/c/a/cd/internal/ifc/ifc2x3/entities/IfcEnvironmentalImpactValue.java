package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcEnvironmentalImpactValue is an applied value for environmental impact values.</para>
*/
public class IfcEnvironmentalImpactValue extends IfcAppliedValue implements IfcEntity
{
}
