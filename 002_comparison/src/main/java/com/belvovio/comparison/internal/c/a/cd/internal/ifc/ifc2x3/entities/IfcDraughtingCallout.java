package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcDraughtingCallout provides a callout to geometric representation items.</para>
*/
public class IfcDraughtingCallout extends IfcGeometricRepresentationItem implements IfcEntity
{
}
