// Stand-in for the word-processing engine's revision type names (internal.css.kS), which stand
// nowhere in the tree. Only asked for a code that matches no known revision type, for an error
// message: getName gives the code as text.
package com.belvovio.comparison.internal.css;

public final class kS {

    private kS() {
    }

    public static String getName(int type) {
        return Integer.toString(type);
    }
}
