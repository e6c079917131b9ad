/*
 * Lists voiding feature kinds, ending in USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcVoidingFeatureTypeEnum4X3 {
CHAMFER,
CUTOUT,
EDGE,
HOLE,
MITER,
NOTCH,
USERDEFINED,
NOTDEFINED
}
