// Stand-in for the HTML engine's attribute node (internal.dom.AttrImpl); the tree's copy needs the
// whole engine core. A name and value read from a jsoup element's attributes.
package com.belvovio.comparison.internal.dom;

public class AttrImpl {

    private final String name;
    private final String value;

    public AttrImpl(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
