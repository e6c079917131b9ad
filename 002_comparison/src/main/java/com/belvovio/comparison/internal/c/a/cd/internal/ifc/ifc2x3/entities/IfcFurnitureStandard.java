package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.lib.vendor.cad.internal.model.IfcEntity;

/**
 * The IfcFurnitureStandard entity is only a container for a group of furniture types.
 */
@SuppressWarnings("unused")
public class IfcFurnitureStandard extends IfcControl implements IfcEntity
{
}
