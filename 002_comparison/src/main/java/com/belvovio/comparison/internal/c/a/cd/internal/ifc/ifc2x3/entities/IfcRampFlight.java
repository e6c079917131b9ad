package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;

/**
 * Определить марш пандуса.
 */
public class IfcRampFlight
	extends IfcBuildingElement
	implements IfcEntity
{
}
