/*
 * Declares an empty standalone entity type that has no fields or methods.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.ifcbase.IfcEntity;

public class IfcMeasureWithUnit implements IfcEntity {
}
