/*
 * Concrete IfcPresentationStyle subclass declaring no members; all behavior is inherited.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;

public class IfcFillAreaStyle extends IfcPresentationStyle implements IfcEntity {
}
