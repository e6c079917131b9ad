package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * IfcStateEnum.
 * IfcStateEnum defines the availability and protection level of a document during its life cycle.<br>
 * The enumeration items are:<br>
 * <br>
 * - READWRITE: Defines that the document can be read and written without restrictions.<br>
 * - READONLY: Defines that this document is completed and stored in a read-only state.<br>
 * - LOCKED: Defines that the document is locked by the user to disallow modifications.<br>
 * - READWRITELOCKED: Defines that the document is readable and writable but locked.<br>
 * - READONLYLOCKED: Defines that the document is both readonly as well as locked.<br>
 * 
 */
public enum IfcStateEnum4
{
    /**
     * This set has no USERDEFINED or NOTDEFINED item, so every state must be one of these five. An
     * unset enum field is null.
     */
    READWRITE,
    READONLY,
    LOCKED,
    READWRITELOCKED,
    READONLYLOCKED;
}
