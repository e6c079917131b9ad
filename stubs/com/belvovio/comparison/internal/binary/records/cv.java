// Part of the stand-in for the diagram engine (internal.binary.records), whose core stands nowhere
// in the tree: the pages of a diagram, in order.
package com.belvovio.comparison.internal.binary.records;

public class cv extends RecordList<DiagramPage> {

    /** Adds a page at the end. */
    public void c(DiagramPage page) {
        add(page);
    }
}
