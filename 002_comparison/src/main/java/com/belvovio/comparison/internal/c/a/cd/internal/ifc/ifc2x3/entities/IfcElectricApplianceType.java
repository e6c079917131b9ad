package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcElectricApplianceType specifies the type for electric appliance.</para>
*/
public class IfcElectricApplianceType extends IfcFlowTerminalType implements IfcEntity
{
}
