// Part of the stand-in for the diagram engine (internal.binary.records), whose core stands nowhere
// in the tree: a node of the engine's document tree, with its name and parent. Records such as
// Connection own one and override its default test and name.
package com.belvovio.comparison.internal.binary.records;

public class ElementContainer {

    private final String name;
    private ElementContainer parent;

    ElementContainer(String name, ElementContainer parent) {
        this.name = name;
        this.parent = parent;
    }

    ElementContainer getParent() {
        return parent;
    }

    void setParent(ElementContainer parent) {
        this.parent = parent;
    }

    /** A node without values of its own holds only defaults. */
    boolean isDefault() {
        return true;
    }

    protected String getNodeName() {
        return name;
    }
}
