package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.lib.vendor.cad.internal.model.IfcEntity;

/**
 * The properties in a fluid flow property set definition are used to define properties of fluid flow solutions.
 */
@SuppressWarnings("unused")
public class IfcFluidFlowProperties extends IfcPropertySetDefinition implements IfcEntity
{
}
