package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

/**
 * Abstract supertype of IfcCurve with a trimmed length.
 */
public abstract class IfcBoundedCurve extends IfcCurve implements IfcEntity {
}
