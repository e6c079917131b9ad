/*
 * Lists the predefined procedure types, and declaration order sets ordinal(), so USERDEFINED is 7
 * and NOTDEFINED is 8.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 IfcProcedureTypeEnum4X3
 Predefined types of a procedure.
 */
public enum IfcProcedureTypeEnum4X3 {
    ADVICE_CAUTION,
    ADVICE_NOTE,
    ADVICE_WARNING,
    CALIBRATION,
    DIAGNOSTIC,
    SHUTDOWN,
    STARTUP,
    USERDEFINED,
    NOTDEFINED
}
