package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.lib.vendor.cad.internal.model.IfcEntity;

/**
 * Enables definition of luminosity data based on one or two light intensity 
 * distribution planes including the associated luminosity data.
 */
@SuppressWarnings("unused")
public class IfcLightIntensityDistribution implements IfcEntity
{
}
