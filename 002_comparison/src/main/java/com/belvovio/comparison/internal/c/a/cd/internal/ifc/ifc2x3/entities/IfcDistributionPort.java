package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcDistributionPort is a type describing a distribution port for a product that is part of the distribution system, i.e., devices, flow segments, flow fittings, etc.</para>
*/
public class IfcDistributionPort extends IfcPort implements IfcEntity
{
}
