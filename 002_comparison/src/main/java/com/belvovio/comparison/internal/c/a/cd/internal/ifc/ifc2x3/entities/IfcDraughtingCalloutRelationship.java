package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcDraughtingCalloutRelationship provides a relationship between two callouts.</para>
*/
public class IfcDraughtingCalloutRelationship implements IfcEntity
{
}
