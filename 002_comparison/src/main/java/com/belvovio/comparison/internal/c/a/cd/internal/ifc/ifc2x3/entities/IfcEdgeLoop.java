package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcEdgeLoop represents a loop boundary of FACES. It contains the oriented edge list of the loop. The associated geometry is implicitly defined by the connected edges.</para>
*/
public class IfcEdgeLoop extends IfcLoop implements IfcEntity
{
}
