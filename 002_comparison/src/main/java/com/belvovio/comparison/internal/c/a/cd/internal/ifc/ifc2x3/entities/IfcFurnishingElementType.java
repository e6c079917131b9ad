package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.lib.vendor.cad.internal.model.IfcEntity;

/**
 * The IfcFurnishingElementType defines a particular type that is common for similar product occurrences.
 */
@SuppressWarnings("unused")
public class IfcFurnishingElementType extends IfcElementType implements IfcEntity
{
}
