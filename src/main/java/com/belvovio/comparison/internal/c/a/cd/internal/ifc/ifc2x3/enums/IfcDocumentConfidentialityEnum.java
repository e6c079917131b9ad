/*
 * Fixed set of document confidentiality levels, from PUBLIC to PERSONAL, plus USERDEFINED and
 * NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcDocumentConfidentialityEnum {
    PUBLIC,
    RESTRICTED,
    CONFIDENTIAL,
    PERSONAL,
    USERDEFINED,
    NOTDEFINED
}
