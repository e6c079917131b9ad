package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * Enumeration which indicates the level of maturation of a particular document, starting from early stage 1 to final
 * state
 **/
public enum IfcDocumentStatusEnum4X3 {
    /**
     * Document exists in a draft state.
     **/
    DRAFT, /**
     * Document has been accepted for utilization and is interdict to any modification.
     **/
    FINAL, /**
     * Document has been accepted for production but is in a publication process that aims at averting any delay for the
     * final and indubitable approval.
     **/
    FINALDRAFT, /**
     * Document has already begun revisions and upgrading.
     **/
    REVISION, /**
     * A document exists without any particular qualification on its status.
     **/
    NOTDEFINED
}
