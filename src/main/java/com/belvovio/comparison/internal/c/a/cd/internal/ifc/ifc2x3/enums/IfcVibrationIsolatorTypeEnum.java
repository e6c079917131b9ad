/*
 * Two vibration isolator kinds plus USERDEFINED and NOTDEFINED constants.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcVibrationIsolatorTypeEnum {
    COMPRESSION,
    SPRING,
    USERDEFINED,
    NOTDEFINED
}
