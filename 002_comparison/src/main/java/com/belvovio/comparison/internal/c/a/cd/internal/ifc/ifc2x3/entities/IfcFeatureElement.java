/*
 * Abstract IfcElement subclass declaring nothing, extended by the addition and subtraction feature
 * classes.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;

public abstract class IfcFeatureElement extends IfcElement implements IfcEntity {
}
