package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.lib.vendor.cad.internal.model.IfcEntity;

/**
 * Library information.
 */
@SuppressWarnings("unused")
public class IfcLibraryInformation implements IfcEntity
{
}
