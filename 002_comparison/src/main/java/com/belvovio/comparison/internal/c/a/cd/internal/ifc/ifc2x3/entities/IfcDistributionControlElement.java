package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcDistributionControlElement is a distribution element used for control.</para>
*/
public class IfcDistributionControlElement extends IfcDistributionElement implements IfcEntity
{
}
