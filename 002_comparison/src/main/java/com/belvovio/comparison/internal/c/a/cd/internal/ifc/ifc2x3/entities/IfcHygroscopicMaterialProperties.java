package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.lib.vendor.cad.internal.model.IfcEntity;

/**
 * The material property set IfcHygroscopicMaterialProperties contains data related to hygroscopy.
 */
@SuppressWarnings("unused")
public class IfcHygroscopicMaterialProperties extends IfcMaterialProperties implements IfcEntity
{
}
