/*
 * Five constants ending in NOTDEFINED; declaration order fixes each ordinal() value.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcDocumentStatusEnum2X3 {
    DRAFT,
    FINALDRAFT,
    FINAL,
    REVISION,
    NOTDEFINED
}
