package com.belvovio.comparison.internal.c.a.s;

/**
 * Implements the IVbaReferenceOleTypeLib interface.
 * Represents an OLE Type Library reference from a VBA Project.
 */
public class VbaReferenceOleTypeLib implements IVbaReferenceOleTypeLib {
    private String name;
    private String libId;

    /**
     * Initialize instance of the VbaReferenceOleTypeLib class.
     *
     * @param name Name of the Reference
     * @param libid Library Identifier (LIBID).
     */
    public VbaReferenceOleTypeLib(String name, String libid) {
        this.name = name;
        this.libId = libid;
    }

}
