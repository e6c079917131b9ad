package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.lib.vendor.cad.internal.model.IfcEntity;

/**
 * Defines the light distribution pattern of a light fixture, lamp or light source.
 */
@SuppressWarnings("unused")
public class IfcLightDistributionData implements IfcEntity
{
}
