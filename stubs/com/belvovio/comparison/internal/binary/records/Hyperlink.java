// Part of the stand-in for the diagram engine (internal.binary.records), whose core stands nowhere
// in the tree: one row of a shape's Hyperlink section.
package com.belvovio.comparison.internal.binary.records;

public class Hyperlink extends CellBlock {

    private String name = "";

    public Hyperlink() {
        edx();
        edy();
        getDescription();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Address. */
    public Str2Value edx() {
        return str("Address");
    }

    /** SubAddress. */
    public Str2Value edy() {
        return str("SubAddress");
    }

    public Str2Value getDescription() {
        return str("Description");
    }
}
