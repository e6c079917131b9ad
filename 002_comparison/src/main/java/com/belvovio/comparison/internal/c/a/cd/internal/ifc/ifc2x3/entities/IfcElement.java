package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>IfcElement is the generalization of all IfcProducts which do have a physical representation in the project.</para>
*/
public abstract class IfcElement extends IfcProduct implements IfcEntity
{
}
