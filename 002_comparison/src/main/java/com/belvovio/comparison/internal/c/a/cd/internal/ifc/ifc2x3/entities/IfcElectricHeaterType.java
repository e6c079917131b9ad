package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcElectricHeaterType specifies the type for an electric heater.</para>
*/
public class IfcElectricHeaterType extends IfcFlowTerminalType implements IfcEntity
{
}
