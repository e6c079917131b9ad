package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcElectricalCircuit is a subtype of system that describes an electrical circuit.</para>
*/
public class IfcElectricalCircuit extends IfcSystem implements IfcEntity
{
}
