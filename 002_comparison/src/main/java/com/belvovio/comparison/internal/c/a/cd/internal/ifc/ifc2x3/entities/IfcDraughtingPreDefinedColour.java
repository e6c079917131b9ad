package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcDraughtingPreDefinedColour is a pre defined colour available with the draughting symbols.</para>
*/
public class IfcDraughtingPreDefinedColour extends IfcPreDefinedColour implements IfcEntity
{
}
