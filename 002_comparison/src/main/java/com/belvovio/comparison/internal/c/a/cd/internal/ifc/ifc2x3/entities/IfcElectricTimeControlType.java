package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcElectricTimeControlType specifies the type for electric timer (time control device).</para>
*/
public class IfcElectricTimeControlType extends IfcFlowControllerType implements IfcEntity
{
}
