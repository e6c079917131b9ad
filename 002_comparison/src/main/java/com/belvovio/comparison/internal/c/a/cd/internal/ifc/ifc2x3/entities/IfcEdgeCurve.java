package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcEdgeCurve is the specific entity for an edge that has a true geometry, that is it is completely defined by a curve geometry.</para>
*/
public class IfcEdgeCurve extends IfcEdge implements IfcEntity
{
}
