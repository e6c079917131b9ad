// Stand-in for the presentation engine's external-resource load context (stands nowhere in the
// tree): the address and the name of a resource the presentation links to.
package com.belvovio.comparison.internal.shapes;

public class lA {
    private final String uri;
    private final String name;

    public lA(String uri, String name) {
        this.uri = uri;
        this.name = name;
    }

    public String eBf() {
        return uri;
    }

    public String mnq() {
        return name;
    }
}
