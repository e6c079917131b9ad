/*
 * Four levels precede USERDEFINED and NOTDEFINED; declaration order fixes each ordinal().
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcDocumentConfidentialityEnum2X3 {
    PUBLIC,
    RESTRICTED,
    CONFIDENTIAL,
    PERSONAL,
    USERDEFINED,
    NOTDEFINED
}
