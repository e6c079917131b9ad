package com.belvovio.comparison.internal.c.a.w;

/**
 * Specifies how footnotes are numbered within a document or section.
 */
public final class FootnoteNumberingRule {
    /**
     * The private constructor stops this holder class from being instantiated.
     */
    private FootnoteNumberingRule() {
    }
}
