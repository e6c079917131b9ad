package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcDraughtingPreDefinedTextFont is a pre defined text font available with the draughting symbols.</para>
*/
public class IfcDraughtingPreDefinedTextFont extends IfcPreDefinedTextFont implements IfcEntity
{
}
