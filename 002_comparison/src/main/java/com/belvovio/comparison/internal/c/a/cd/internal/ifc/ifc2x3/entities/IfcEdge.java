package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcEdge is a connection zone where two faces or two shells meet.</para>
*/
public class IfcEdge extends IfcTopologicalRepresentationItem implements IfcEntity
{
}
