// Stand-in for the engine runtime's .NET-style string comparers
// (internal.compat.platform.base.system.TextComparer), which stand nowhere in the tree. precise()
// compares ordinally; coarse() compares ordinally ignoring letter case.
package com.belvovio.comparison.internal.compat.platform.base.system;

import com.belvovio.comparison.internal.engine.core.platform.system.collections.generic.EqualityComparer;

import java.util.Locale;

public abstract class TextComparer extends EqualityComparer<String> {

    private static final TextComparer PRECISE = new TextComparer() {
        @Override
        public boolean equals(String first, String second) {
            return first == null ? second == null : first.equals(second);
        }

        @Override
        public int hashCode(String value) {
            return value == null ? 0 : value.hashCode();
        }
    };

    private static final TextComparer COARSE = new TextComparer() {
        @Override
        public boolean equals(String first, String second) {
            return first == null ? second == null : first.equalsIgnoreCase(second);
        }

        @Override
        public int hashCode(String value) {
            return value == null ? 0 : value.toUpperCase(Locale.ROOT).toLowerCase(Locale.ROOT).hashCode();
        }
    };

    public static TextComparer precise() {
        return PRECISE;
    }

    public static TextComparer coarse() {
        return COARSE;
    }
}
