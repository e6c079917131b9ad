package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.lib.vendor.cad.internal.model.IfcEntity;

/**
 * The material property set IfcFuelProperties contains data related to fuels.
 */
@SuppressWarnings({"unused", "CanBeFinal"})
public class IfcFuelProperties extends IfcMaterialProperties implements IfcEntity
{
}
