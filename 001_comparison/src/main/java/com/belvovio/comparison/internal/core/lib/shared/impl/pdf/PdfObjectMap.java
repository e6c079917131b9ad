/*
 * Holds a map from Long keys to PdfXrefTable values, created empty in the constructor.
 */
package com.belvovio.comparison.internal.core.lib.shared.impl.pdf;

import com.belvovio.comparison.internal.core.lib.shared.collections.generic.Dictionary2;

public class PdfObjectMap {
    private final Dictionary2<Long, PdfXrefTable> objects;

    public PdfObjectMap() {
        objects = new Dictionary2<Long, PdfXrefTable>();
    }
}
