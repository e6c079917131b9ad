package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.lib.vendor.cad.internal.model.IfcEntity;

/**
 * The inventory class provides for the ability to add items to an inventory (via IfcGroup).
 */
@SuppressWarnings("unused")
public class IfcInventory extends IfcGroup implements IfcEntity
{
}
