// Stand-in for the PDF engine's list of page content objects (internal.pdf.ContentCollection), which
// stands nowhere in the tree: an ordered list of PdfObject.
package com.belvovio.comparison.internal.pdf;

import java.util.ArrayList;
import java.util.List;

public class ContentCollection extends ArrayList<PdfObject> {

    /** The object at a position counted from 1. */
    public PdfObject aVL(int index) {
        return get(index - 1);
    }

    /** Removes the given objects. */
    public void M(List<? extends PdfObject> objects) {
        removeAll(objects);
    }
}
