// Stand-in for the presentation engine's VBA project (stands nowhere in the tree). The served
// package reads VBA modules but writes none, so a saved result carries no macros.
package com.belvovio.comparison.internal.shapes;

import java.io.Serializable;

public class ny implements Serializable {
    private final nx modules = new nx();

    public nx mpQ() {
        return modules;
    }
}
