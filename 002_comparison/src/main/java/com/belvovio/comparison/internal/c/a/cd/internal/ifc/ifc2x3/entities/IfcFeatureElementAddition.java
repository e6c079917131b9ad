/*
 * Abstract IfcFeatureElement subclass with no members, so it cannot be instantiated directly.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;

public abstract class IfcFeatureElementAddition extends IfcFeatureElement implements IfcEntity {
}
