/*
 * Lists four constants, with USERDEFINED and NOTDEFINED at ordinals 2 and 3.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcVibrationIsolatorTypeEnum4 {
    COMPRESSION,
    SPRING,
    USERDEFINED,
    NOTDEFINED;

}
