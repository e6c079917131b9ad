/*
 * Base for font sources: stores a priority, 0 unless given, and exposes it and the loaded font
 * data through the internal FontSource2 methods.
 */
package com.belvovio.comparison.internal.c.a.w;

public abstract class FontSourceBase implements com.belvovio.comparison.internal.c.a.w.internal.FontSource2 {
    private int priority;

    protected FontSourceBase() {
        this(0);
    }

    protected FontSourceBase(int priority) {
        this.priority = priority;
    }

    abstract Iterable<com.belvovio.comparison.internal.c.a.w.internal.FontData> loadFontData();

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getPriorityInternal() {
        return this.priority;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public Iterable<com.belvovio.comparison.internal.c.a.w.internal.FontData> getFontDataInternal() {
        // Calls loadFontData again on every request; nothing is cached here.
        return this.loadFontData();
    }
}
