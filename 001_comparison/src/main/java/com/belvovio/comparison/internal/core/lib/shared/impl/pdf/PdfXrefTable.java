/*
 * Holds a map from ObjectId keys to Long values, created empty in the constructor through a
 * private setter.
 */
package com.belvovio.comparison.internal.core.lib.shared.impl.pdf;

import com.belvovio.comparison.internal.core.lib.shared.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.pdf.objects.ObjectId;

public class PdfXrefTable {

    private Dictionary2<ObjectId, Long> xrefEntries;

    private void setXrefEntries(Dictionary2<ObjectId, Long> value) {
        xrefEntries = value;
    }

    public PdfXrefTable() {

        this.setXrefEntries(new Dictionary2<ObjectId, Long>());
    }
}
