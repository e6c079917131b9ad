// Part of the stand-in for the diagram engine (internal.binary.records), whose core stands nowhere
// in the tree: a run of plain text in a shape's text.
package com.belvovio.comparison.internal.binary.records;

public class ez {

    private String text;

    public ez(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
