package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.lib.vendor.cad.internal.model.IfcEntity;

/**
 * Reference to a library with definitions or information that can be used for several IFC projects.
 */
@SuppressWarnings("unused")
public class IfcLibraryReference extends IfcExternalReference implements IfcEntity
{
}
