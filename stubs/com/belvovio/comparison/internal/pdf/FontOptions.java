package com.belvovio.comparison.internal.pdf;

/**
 * Stand-in for the PDF engine's font options of a page visitor: what to do with unused fonts.
 */
public class FontOptions {
    /** What to do with font resources no text uses. */
    public enum UnusedFontPolicy {
        KeepUnusedFonts,
        RemoveUnusedFonts
    }

    private final UnusedFontPolicy policy;

    public FontOptions(UnusedFontPolicy policy) {
        this.policy = policy;
    }

    UnusedFontPolicy policy() {
        return policy;
    }
}
