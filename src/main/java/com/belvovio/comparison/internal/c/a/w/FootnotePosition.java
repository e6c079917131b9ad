package com.belvovio.comparison.internal.c.a.w;

/**
 * Specifies where footnotes are printed in the document or section.
 */
public final class FootnotePosition {
    /**
     * The private constructor stops this holder class from being instantiated.
     */
    private FootnotePosition() {
    }
}
