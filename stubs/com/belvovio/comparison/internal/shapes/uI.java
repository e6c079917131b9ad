// Stand-in for the presentation engine's enumeration of the vertical type of the text in a text frame (stands nowhere in the tree).
package com.belvovio.comparison.internal.shapes;

public final class uI extends EngineEnum {
    static {
        register(uI.class, -1, "NotDefined", "Horizontal", "Vertical", "Vertical270", "WordArtVertical", "EastAsianVertical", "MongolianVertical", "WordArtVerticalRightToLeft");
    }

    private uI() {
    }
}
