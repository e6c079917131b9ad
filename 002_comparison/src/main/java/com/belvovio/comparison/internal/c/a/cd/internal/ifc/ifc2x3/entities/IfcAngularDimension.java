/*
 * Inherits all behavior from IfcDimensionCurveDirectedCallout without adding fields or methods.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcmodel.IfcEntity;

public class IfcAngularDimension extends IfcDimensionCurveDirectedCallout implements IfcEntity
{
}
