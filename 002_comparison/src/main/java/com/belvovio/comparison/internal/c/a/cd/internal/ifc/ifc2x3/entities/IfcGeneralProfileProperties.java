package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.lib.vendor.cad.internal.model.IfcEntity;

/**
 * An IfcGeneralProfileProperties subtype of profile property set holds characteristic data that are related to a product profile or section.
 */
@SuppressWarnings("unused")
public class IfcGeneralProfileProperties extends IfcProfileProperties implements IfcEntity
{
}
