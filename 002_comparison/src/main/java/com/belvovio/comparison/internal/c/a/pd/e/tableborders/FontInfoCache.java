/*
 * Lazily computes and keeps a FontSource's flags, font size and font name. Each getter builds a
 * new TextStyleReader on its first call and returns the stored value afterwards.
 */
package com.belvovio.comparison.internal.c.a.pd.e.tableborders;

import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.FontSource;

public class FontInfoCache {
    private FontSource source;
    private Integer flags;
    private Float fontSize;
    private String fontName;

    public FontInfoCache(FontSource source) {
        this.source = source;
    }

    /**
     * A null box means the value is not yet computed, so a result of 0 is still cached.
     */
    public int getFlags() {
        if (this.flags == null)
            this.flags = Integer.valueOf((new TextStyleReader(this.source)).getFlags());
        return this.flags.intValue();
    }

    public float getFontSize() {
        if (this.fontSize == null)
            this.fontSize = Float.valueOf((new TextStyleReader(this.source)).getFontSize());
        return this.fontSize.floatValue();
    }

    public String getFontName() {
        if (this.fontName == null)
            this.fontName = (new TextStyleReader(this.source)).getFontName();
        return this.fontName;
    }
}
