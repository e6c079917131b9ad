package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.lib.vendor.cad.internal.model.IfcEntity;

/**
 * The IfcFurnitureType defines a particular type that is common for similar furniture occurrences.
 */
@SuppressWarnings("unused")
public class IfcFurnitureType extends IfcFurnishingElementType implements IfcEntity
{
}
