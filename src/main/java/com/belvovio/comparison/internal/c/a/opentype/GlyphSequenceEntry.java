package com.belvovio.comparison.internal.c.a.opentype;

/**
 * A pair of indices held by a sequence record of a rule table.
 */
public class GlyphSequenceEntry {
    /**
     * RuleTable.validateSequenceIndices checks this against the input glyph count as an unsigned
     * 16-bit value.
     */
    private int glyphIndex;
    private int sequenceIndex;

    /**
     * Creates a new GlyphSequenceEntry instance.
     */
    GlyphSequenceEntry(int glyphIndex, int sequenceIndex) {
        this.glyphIndex = glyphIndex;
        this.sequenceIndex = sequenceIndex;
    }

    /**
     * Returns the glyph index.
     */
    public final int getGlyphIndex() {
        return this.glyphIndex;
    }
}
