// Stand-in for the engine runtime's regular-expression character classes
// (internal.engine.core.platform.system.PropertyWriter), which stand nowhere in the tree:
// isWordChar tells a .NET regex word character (letter, digit, mark or connector such as '_').
package com.belvovio.comparison.internal.engine.core.platform.system;

public final class PropertyWriter {

    private PropertyWriter() {
    }

    public static boolean isWordChar(char value) {
        int type = Character.getType(value);
        return Character.isLetterOrDigit(value) || type == Character.NON_SPACING_MARK
                || type == Character.COMBINING_SPACING_MARK || type == Character.ENCLOSING_MARK
                || type == Character.CONNECTOR_PUNCTUATION;
    }
}
