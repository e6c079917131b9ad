/*
 * Subclass of IfcCurve that adds no state and only attaches the IIfcBoundedCurve interface type.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.runtime.schema.IIfcBoundedCurve;

public class IfcBoundedCurve extends IfcCurve implements IIfcBoundedCurve
{

}
