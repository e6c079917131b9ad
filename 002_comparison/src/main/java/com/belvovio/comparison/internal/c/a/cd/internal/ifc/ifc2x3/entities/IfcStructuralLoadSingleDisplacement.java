package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * Represents a single displacement load.
 */
public class IfcStructuralLoadSingleDisplacement extends IfcStructuralLoadStatic
    implements IfcEntity
{
}
