package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * Enumeration which indicates the level of confidence in terms of distribution that is attached to a document.
 **/
public enum IfcDocumentConfidentialityEnum4X3 {
    /**
     * Confidential document, for exclusive use between partners.
     **/
    CONFIDENTIAL, /**
     * Personal document relative to a specific user or group.
     **/
    PERSONAL, /**
     * Document which can be disseminated si publication and without other restriction.
     **/
    PUBLIC, /**
     * Restricted, limited, or classified document.
     **/
    RESTRICTED, /**
     * Custom defined values.
     **/
    USERDEFINED, /**
     * The confidentiality is not yet defined.
     **/
    NOTDEFINED
}
