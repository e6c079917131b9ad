/*
 * Twenty-three constants whose declaration order fixes ordinal() and values().
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcTaskTypeEnum4X3 {
    ADJUSTMENT,
    ATTENDANCE,
    CALIBRATION,
    CONSTRUCTION,
    DEMOLITION,
    DISMANTLE,
    DISPOSAL,
    EMERGENCY,
    INSPECTION,
    INSTALLATION,
    LOGISTIC,
    MAINTENANCE,
    MOVE,
    OPERATION,
    REMOVAL,
    RENOVATION,
    SAFETY,
    SHUTDOWN,
    STARTUP,
    TESTING,
    TROUBLESHOOTING,
    /**
     * USERDEFINED and NOTDEFINED follow the twenty-one named task kinds, so adding a kind above
     * them changes their ordinals.
     */
    USERDEFINED,
    NOTDEFINED
}
