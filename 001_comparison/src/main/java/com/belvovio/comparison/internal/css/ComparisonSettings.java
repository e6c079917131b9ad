/*
 * Creates one shared DisplayFlags when the class loads, with keep-next and underlining on and
 * ligatures and kerning off, and defines a filter that accepts outline paragraphs by level.
 */
package com.belvovio.comparison.internal.css;

/**
 * Default document display preferences.
 */
final class ComparisonSettings {
    private static DisplayFlags settings;

    /**
     * Default display settings
     */
    static {
        settings = createSettings();
    }

    private static DisplayFlags createSettings() {
        DisplayFlags result = new DisplayFlags();
        result.setKeepNext(true);
        result.setLigatures(false);
        result.setKerning(false);
        result.setUnderlined(true);
        return result;
    }

    static final class ValueMatcher implements NodeFilter {
        private int[] values;

        @Override
        public final boolean matches(OutlineParagraph paragraph) {
            // Accepts the paragraph when its level equals any entry in values; an empty array
            // rejects every paragraph.
            for (int i : (int[]) this.values) {
                if (i == paragraph.getLevel()) {
                    return true;
                }
            }
            return false;
        }
    }
}
