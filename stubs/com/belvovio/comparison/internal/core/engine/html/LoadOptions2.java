// Stand-in for the HTML engine's document mode (internal.core.engine.html.LoadOptions2), which stands
// nowhere in the tree: each mode is one instance (CssConstants.DocumentModes).
package com.belvovio.comparison.internal.core.engine.html;

public final class LoadOptions2 {

    public static boolean areEqual(LoadOptions2 left, LoadOptions2 right) {
        return left == right;
    }
}
