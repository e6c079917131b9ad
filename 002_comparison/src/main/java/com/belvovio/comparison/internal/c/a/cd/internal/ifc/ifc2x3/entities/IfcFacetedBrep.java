/*
 * Concrete IfcManifoldSolidBrep subclass without members, using the getDrawItems it inherits.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;

public class IfcFacetedBrep extends IfcManifoldSolidBrep implements IfcEntity {
}
