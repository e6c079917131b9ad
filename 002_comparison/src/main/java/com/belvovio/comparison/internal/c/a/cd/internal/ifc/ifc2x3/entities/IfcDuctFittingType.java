package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcDuctFittingType describes the type of duct fitting.</para>
*/
public class IfcDuctFittingType extends IfcFlowFittingType implements IfcEntity
{
}
