package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcDuctSegmentType describes the type of straight segment of duct.</para>
*/
public class IfcDuctSegmentType extends IfcFlowSegmentType implements IfcEntity
{
}
