package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.lib.vendor.cad.internal.model.IfcEntity;

/**
 * An IfcGeneralMaterialProperties subtype of material property set holds general, characteristic data that are related to a product material.
 */
@SuppressWarnings("unused")
public class IfcGeneralMaterialProperties extends IfcMaterialProperties implements IfcEntity
{
}
