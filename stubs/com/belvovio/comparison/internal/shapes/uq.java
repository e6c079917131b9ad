// Stand-in for the presentation engine's enumeration of the anchoring of the text in a text frame (stands nowhere in the tree).
package com.belvovio.comparison.internal.shapes;

public final class uq extends EngineEnum {
    static {
        register(uq.class, -1, "NotDefined", "Top", "Center", "Bottom", "Justified", "Distributed");
    }

    private uq() {
    }
}
