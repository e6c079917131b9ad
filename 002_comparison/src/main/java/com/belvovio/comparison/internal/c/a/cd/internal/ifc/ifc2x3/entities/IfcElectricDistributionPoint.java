package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcElectricDistributionPoint is a flow controller where an electric current is distributed to one or more circuits.</para>
*/
public class IfcElectricDistributionPoint extends IfcFlowController implements IfcEntity
{
}
