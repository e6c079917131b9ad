package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.ifcmodel.IfcEntity;

/**
 * Adds no members; all state and behaviour come from IfcPresentationStyle.
 */
public class IfcSymbolStyle extends IfcPresentationStyle implements IfcEntity
{

}
