// Stand-in for the presentation engine's VBA module (stands nowhere in the tree): a name and its
// source code.
package com.belvovio.comparison.internal.shapes;

import java.io.Serializable;

public class nw implements Serializable {
    private final String name;
    private String sourceCode = "";

    nw(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String mpP() {
        return sourceCode;
    }

    public void aqf(String value) {
        sourceCode = value == null ? "" : value;
    }
}
