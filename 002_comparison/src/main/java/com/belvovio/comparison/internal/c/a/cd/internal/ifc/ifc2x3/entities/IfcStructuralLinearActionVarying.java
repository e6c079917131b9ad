package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * A linear varying structural load is a linear action that is defined over a length and in addition varies both in magnitude and direction. The magnitude is derived from the nodal point entries, and the direction from the sum of the resulting loading direction at each node.
 */
public class IfcStructuralLinearActionVarying extends IfcStructuralLinearAction
    implements IfcEntity
{
}
