/*
 * Wraps another font, forwarding family, type, name, name table and metrics to it, while limiting
 * glyph lookup to characters found in a filter list. Two event handlers keep an integer set in
 * step with outside changes: one clears the set, the other adds the glyph index of an event's key.
 */
package com.belvovio.comparison.internal.c.a.opentype;

public class DeferredFont extends OpenTypeFont implements PsResource, ObjectVisitor, ObjectConsumer {
    private OpenTypeFont wrapped;
    private ObservableList filter;

    @Override
    public String getFamily() {
        return wrapped.getFamily();
    }

    @Override
    public int getFontType() {
        return wrapped.getFontType();
    }

    @Override
    public String getName() {
        return wrapped.getName();
    }

    @Override
    public LanguageIdMap getNameTable() {
        return wrapped.getNameTable();
    }

    @Override
    public GlyphTable getMetrics() {
        return wrapped.getMetrics();
    }

    public final ObservableList getFilter() {
        return filter;
    }

    private IntKeyedSet session;

    public BaseFont getTarget() {
        return requireInitialized();
    }

    @Override
    public FontProperties getGlyph(EqualityBase unicode) {
        // Only values the filter contains reach the lookup, and anything else returns null; the
        // lookup goes to the base-class implementation, not to wrapped.
        if (getFilter().contains(unicode))
            return super.getGlyph(unicode);

        return null;
    }

    private final Object syncLock = new Object();
    private boolean initialized2;

    /**
     * Double-checked test of initialized2 under syncLock; while it is false, getTarget throws
     * InvalidPathException instead of returning wrapped.
     */
    private BaseFont requireInitialized() {
        if (!initialized2) {
            synchronized (syncLock) {
                if (!initialized2) {
                    throw new com.belvovio.comparison.internal.c.a.shapes.b.c.InvalidPathException();
                }
            }
        }
        return wrapped;
    }

    @Override
    public final void onEvent(Object sender) {
        try {
            // The set is disabled around each change and re-enabled in finally, so an exception
            // from clear or add still leaves it enabled.
            session.disable();
            session.clear();
        } finally {
            session.enable();
        }
    }

    @Override
    public final void onEvent(Object sender, KeyHolder e) {
        try {
            session.disable();
            session.add(getGlyphIndex(e.key));
        } finally {
            session.enable();
        }
    }
}
