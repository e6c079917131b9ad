/*
 * Enumerates four status values and NOTDEFINED with no USERDEFINED constant, so values() yields
 * five entries.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcDocumentStatusEnum4
{
    DRAFT,
    FINALDRAFT,
    FINAL,
    REVISION,
    NOTDEFINED;
}
