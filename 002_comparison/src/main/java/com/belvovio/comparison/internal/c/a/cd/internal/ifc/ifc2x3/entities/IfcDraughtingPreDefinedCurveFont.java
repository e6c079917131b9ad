package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcDraughtingPreDefinedCurveFont is a pre defined curve font available with the draughting symbols.</para>
*/
public class IfcDraughtingPreDefinedCurveFont extends IfcPreDefinedCurveFont implements IfcEntity
{
}
