/*
 * Carries per-format state: a level that starts at 1, a FontInfo that callers set, and a FontCache
 * that is built lazily from the context root's font settings.
 */
package com.belvovio.comparison.internal.css;

final class FormatState extends FormattingBase {
    private FontCache fontCache;
    private int level = 1;
    private FontInfo fontInfo;

    public FormatState(ContextRoot contextRoot) {
        super(contextRoot);
    }

    final int getLevel() {
        return this.level;
    }

    final void setLevel(int level) {
        this.level = level;
    }

    final FontInfo getFontInfo() {
        return this.fontInfo;
    }

    final void setFontInfo(FontInfo fontInfo) {
        this.fontInfo = fontInfo;
    }

    public final FontCache getFontCache() {
        // The cache is built on the first call only, and every later call reuses the same
        // instance.
        if (this.fontCache == null) {
            this.fontCache = new FontCache(this.getContextRoot().getFontSettings());
        }
        return this.fontCache;
    }
}
