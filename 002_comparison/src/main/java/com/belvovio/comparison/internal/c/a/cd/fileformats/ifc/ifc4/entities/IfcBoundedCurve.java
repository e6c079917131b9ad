/*
 * Adds no members to IfcCurve; it only makes this class, and any subclass, usable wherever a
 * CurveSelect is expected.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.metadata.CurveSelect;

public class IfcBoundedCurve extends IfcCurve implements CurveSelect {
}
