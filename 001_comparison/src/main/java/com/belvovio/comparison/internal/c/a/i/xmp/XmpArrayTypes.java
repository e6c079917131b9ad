/*
 * Maps the array type codes 0, 1 and 2 to the RDF container tags rdf:Bag, rdf:Seq and rdf:Alt; any
 * other code throws LibraryException.
 */
package com.belvovio.comparison.internal.c.a.i.xmp;

import com.belvovio.comparison.internal.ext.lib.graphics.errors.LibraryException;

public final class XmpArrayTypes {
    private XmpArrayTypes() {
    }

    public static String getArrayTypeName(int arrayType) {
        switch (arrayType) {
            case 0:
                return "rdf:Bag";
            case 1:
                return "rdf:Seq";
            case 2:
                return "rdf:Alt";
            default:
                throw new LibraryException("Invalid enums argument exception");
        }
    }
}
