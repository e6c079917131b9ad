/*
 * Lists vibration isolator kinds, ending in USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcVibrationIsolatorTypeEnum4X3{
BASE,
COMPRESSION,
SPRING,
USERDEFINED,
NOTDEFINED
}
