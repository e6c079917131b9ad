/*
 * Fixed set of document statuses, from DRAFT through FINAL and REVISION, with NOTDEFINED but no
 * USERDEFINED value.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcDocumentStatusEnum {
    DRAFT,
    FINALDRAFT,
    FINAL,
    REVISION,
    NOTDEFINED
}
