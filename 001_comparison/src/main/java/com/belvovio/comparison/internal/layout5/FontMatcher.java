/*
 * Turns a style's font name into a ResolvedFont by looking it up in a font catalog, and falls back
 * through other names when that fails. The constructor keeps the shared default catalog unless the
 * scope supplies aliases, in which case it loads a private catalog from them. resolveFont tries
 * the style's own name first, or the fallback name when the style has none. applyCallback then
 * lets the scope's parent rewrite the name. Only when the parent changed nothing and no match was
 * found does it try the scope's name or the default name. The default name is computed on first
 * request by probing the catalog under a lock, and per-name probe results are cached.
 */
package com.belvovio.comparison.internal.layout5;

final class FontMatcher implements FontResolver {
    /**
     * Maps each family name to whether the catalog's match carried exactly that name; only
     * isFontMatch reads or writes it, reached through isMatchSynchronized while lock is held.
     */
    private final com.belvovio.comparison.internal.layout5.system.collections.CacheMap<String, Boolean> matchCache;
    private final Object lock;
    /**
     * Built with a null scope, so it keeps the default catalog, has no parent callback and falls
     * back to getDefaultName.
     */
    private static final FontMatcher defaultInstance = new FontMatcher((Scope) null);
    private com.belvovio.comparison.internal.layout5.system.fonts.FontCatalog catalog;
    private String defaultName;
    /**
     * Records that defaultName was computed, so getDefaultName checks this flag instead of testing
     * defaultName for null.
     */
    private boolean defaultNameResolved;
    private final Scope options;

    /**
     * A null scope, or one without aliases, keeps the shared default catalog; otherwise a fresh
     * catalog is loaded from the aliases, with isResolved as the second load argument.
     */
    public FontMatcher(Scope options) {
        matchCache = new com.belvovio.comparison.internal.layout5.system.collections.CacheMap<String, Boolean>();
        lock = new Object();
        catalog = com.belvovio.comparison.internal.layout5.system.fonts.FontCatalog.getDefault();
        this.options = options;
        if (options != null && options.getAliases() != null) {
            catalog = new com.belvovio.comparison.internal.layout5.system.fonts.FontCatalog();
            catalog.load(options.getAliases(), options.isResolved());
        }
    }

    /**
     * Returns null instead of throwing when the catalog has no entry, so each caller can move on
     * to its next fallback; scale and index pass into the result unchanged.
     */
    private com.belvovio.comparison.internal.layout5.system.drawing.ResolvedFont resolveMatch(String fontName, int index, float scale) {
        final com.belvovio.comparison.internal.layout5.system.fonts.FontEntry match = catalog.find(fontName, index);
        if (match == null) {
            return null;
        }
        return new com.belvovio.comparison.internal.layout5.system.drawing.ResolvedFont(scale, index, match);
    }

    static FontMatcher getDefault() {
        return FontMatcher.defaultInstance;
    }

    final String getFallbackName() {
        return getDefaultName();
    }

    /**
     * A null style throws ArgumentNullException2. For example, if the style names a font the
     * catalog lacks and there is no parent, font stays null and isModified is false; with a
     * visible scope, options.getName() is tried next, and if that fails too FontNotFoundException
     * is thrown.
     */
    public final com.belvovio.comparison.internal.layout5.system.drawing.ResolvedFont resolveFont(Dimension2 style) {
        if (style == null) {
            throw new com.belvovio.comparison.internal.parser.errors.ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }
        String fontName = style.getName();
        if (fontName == null) {
            fontName = getFallbackName();
        }
        com.belvovio.comparison.internal.layout5.system.drawing.ResolvedFont font = resolveMatch(fontName, style.getIndex(), style.getScale());
        // The one-element array lets applyCallback replace the font while still returning whether
        // the parent changed it.
        final com.belvovio.comparison.internal.layout5.system.drawing.ResolvedFont[] fontRef = { font };
        final boolean isModified = applyCallback(style, fontRef);
        font = fontRef[0];
        // A result changed by the parent is never overridden here, because applyCallback already
        // throws when its replacement name has no match.
        if (!isModified && font == null) {
            // Both a null scope and a hidden scope take the else branch and use the default name.
            if (this.options != null && !this.options.isHidden()) {
                font = resolveMatch(this.options.getName(), style.getIndex(), style.getScale());
                if (font == null) {
                    throw new FontNotFoundException(com.belvovio.comparison.internal.layout5.system.Defaults.EmptyValues.concat(new String[]{}));
                }
            }
            else {
                font = resolveMatch(this.getDefaultName(), style.getIndex(), style.getScale());
                if (font == null) {
                    throw new FontNotFoundException(com.belvovio.comparison.internal.layout5.system.Defaults.EmptyValues.concat(new String[]{}));
                }
            }
        }
        return font;
    }

    @Override
    public final com.belvovio.comparison.internal.layout5.system.drawing.ResolvedFont resolveAndApply(final LayoutSettings3 settings) {
        final com.belvovio.comparison.internal.layout5.system.drawing.ResolvedFont font = resolveFont(settings.getStyle());
        settings.setFont(font);
        return font;
    }

    public final String getDefaultName() {
        if (!defaultNameResolved) {
            defaultName = detectDefaultName();
            defaultNameResolved = true;
        }
        return defaultName;
    }

    // Results are cached per family name; only positive cache hits short-circuit the lookup.
    private boolean isFontMatch(final String fontFamily, final int index) {
        // Pre-seeded with false, so a missing cache entry reads as not found.
        final Boolean[] cachedValue = { false };
        final boolean found = matchCache.tryGetValue(fontFamily, cachedValue) && cachedValue[0];
        if (found) {
            return true;
        }
        final com.belvovio.comparison.internal.layout5.system.fonts.FontEntry match = catalog.find(fontFamily, index);
        // A catalog hit counts only when the entry's own name equals the requested family; an
        // entry returned under another name is cached as false.
        final boolean isMatch = match != null && com.belvovio.comparison.internal.layout5.system.Defaults.EmptyValues.areEqual(match.getName(), fontFamily);
        matchCache.set_Item(fontFamily, isMatch);
        return isMatch;
    }

    /**
     * Probes one candidate name at index 0 and returns one of two names, depending on whether the
     * catalog holds an exact match for it.
     */
    private String detectDefaultName() {
        if (isMatchSynchronized(StringDecoder.decode(new byte[]{}), 0)) {
            return StringDecoder.decode(new byte[]{});
        }
        return StringDecoder.decode(new byte[]{});
    }

    private boolean isMatchSynchronized(final String font, final int index) {
        synchronized (lock) {
            return this.isFontMatch(font, index);
        }
    }

    /**
     * Returns false and leaves font alone when there is no scope or parent. Otherwise the parent
     * receives a Property holding the requested name and the current match's name. If the parent
     * marks it dirty, the new value is resolved and a missing match throws FontNotFoundException.
     */
    private boolean applyCallback(final Dimension2 style, final com.belvovio.comparison.internal.layout5.system.drawing.ResolvedFont[] font) {
        if (options == null || options.getParent() == null) {
            return false;
        }
        String initialValue = null;
        if (font[0] != null) {
            initialValue = font[0].getName();
        }
        final Property property = new Property(style.getName(), initialValue);
        options.getParent().handle(property);
        final boolean isModified = property.isDirty();
        // A dirty property replaces font[0] even when it already held a match.
        if (property.isDirty()) {
            font[0] = resolveMatch(property.getValue(), style.getIndex(), style.getScale());
            if (font[0] == null) {
                throw new FontNotFoundException(com.belvovio.comparison.internal.layout5.system.Defaults.EmptyValues.concat(new String[]{}));
            }
        }
        return isModified;
    }
}
