package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcDistributionFlowElement is a distribution element through which a flow passes.</para>
*/
public class IfcDistributionFlowElement extends IfcDistributionElement implements IfcEntity
{
}
