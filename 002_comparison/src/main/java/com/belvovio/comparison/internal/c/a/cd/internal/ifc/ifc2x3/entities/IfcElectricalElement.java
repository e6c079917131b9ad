package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcElectricalElement is defined as a subtype of IfcElement and defines electrical elements.</para>
*/
public class IfcElectricalElement extends IfcElement implements IfcEntity
{
}
