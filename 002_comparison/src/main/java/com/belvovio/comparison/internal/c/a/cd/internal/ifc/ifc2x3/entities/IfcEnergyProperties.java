package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcEnergyProperties is one which relates only to the properties of energy.</para>
*/
public class IfcEnergyProperties extends IfcPropertySetDefinition implements IfcEntity
{
}
