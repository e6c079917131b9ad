package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcEdgeFeature is a form feature defined by the removal of solid material from the edge boundaries of a solid. It can be a fillet or a chamfer.</para>
*/
public abstract class IfcEdgeFeature extends IfcFeatureElementSubtraction implements IfcEntity
{
}
