package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcElectricalBaseProperties is defined as a subtype of IfcEnergyProperties and defines the generic electrical base properties.</para>
*/
public class IfcElectricalBaseProperties extends IfcEnergyProperties implements IfcEntity
{
}
