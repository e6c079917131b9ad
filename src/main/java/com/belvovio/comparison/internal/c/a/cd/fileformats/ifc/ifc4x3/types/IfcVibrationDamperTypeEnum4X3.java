/*
 * Lists vibration damper kinds, ending in USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcVibrationDamperTypeEnum4X3{
AXIAL_YIELD,
BENDING_YIELD,
FRICTION,
RUBBER,
SHEAR_YIELD,
VISCOUS,
USERDEFINED,
NOTDEFINED
}
