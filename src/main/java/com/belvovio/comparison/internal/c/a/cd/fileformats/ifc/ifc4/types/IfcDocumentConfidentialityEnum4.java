/*
 * Enumerates four confidentiality levels plus USERDEFINED and NOTDEFINED, as plain constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcDocumentConfidentialityEnum4
{
    PUBLIC,
    RESTRICTED,
    CONFIDENTIAL,
    PERSONAL,
    USERDEFINED,
    NOTDEFINED;
}
