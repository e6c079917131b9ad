package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcDistributionElementType is a generalization of the type of an element used for material transport, that is pipes, ducts, pipe segments, duct segments, etc.</para>
*/
public class IfcDistributionElementType extends IfcElementType implements IfcEntity
{
}
