// Stand-in for the presentation engine's enumeration of the fill type of a fill format (stands nowhere in the tree).
package com.belvovio.comparison.internal.shapes;

public final class cR extends EngineEnum {
    static {
        register(cR.class, -1, "NotDefined", "NoFill", "Solid", "Gradient", "Pattern", "Picture", "Group");
    }

    private cR() {
    }
}
