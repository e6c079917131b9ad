package com.belvovio.comparison.internal.c.a.opentype;

/**
 * Holds a glyph outline together with a deep copy taken at construction.
 */
class GlyphSnapshot {
    private GlyphOutline snapshot;
    private GlyphOutline original;

    public GlyphSnapshot(GlyphOutline glyphInfo) {
        this.original = glyphInfo;
        // The copy is taken once here, so later edits to the original do not show in the snapshot.
        // Both getters return the live objects.
        this.snapshot = (GlyphOutline) this.original.deepClone();
    }

    public final GlyphOutline getSnapshot() {
        return snapshot;
    }

    public final GlyphOutline getOriginal() {
        return original;
    }
}
