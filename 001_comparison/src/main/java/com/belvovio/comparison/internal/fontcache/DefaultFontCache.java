/*
 * Serves as the process-wide font cache, whose lookups fall through to the style registry's
 * primary factory. A shared instance is created when the class loads and can be replaced through
 * setDefault.
 */
package com.belvovio.comparison.internal.fontcache;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.StyleRegistry;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.lang.Equality;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.lang.StringHelper;

import java.awt.Font;
import java.util.Map;

public class DefaultFontCache extends AbstractFontCache {
    private static DefaultFontCache defaultInstance;

    static {
        // If building from the system default font throws, the shared instance is built around the
        // factory's font for the library default name instead.
        try {
            setDefault(new DefaultFontCache());
        } catch (RuntimeException ignore) {
            setDefault(new DefaultFontCache(StyleRegistry.getPrimaryFactory().getFont(StringHelper.DEFAULT_FONT_NAME)));
        }
    }

    DefaultFontCache(Font defaultFont, Map<String, String> aliases) {
        super(defaultFont, aliases);
    }

    DefaultFontCache(Font defaultFont) {
        this(defaultFont, null);
    }

    public DefaultFontCache() {
        this(getSystemDefaultFont(), null);
    }

    public static DefaultFontCache getDefault() {
        return defaultInstance;
    }

    public static void setDefault(DefaultFontCache instance) {
        if (instance == null)
            throw new NullPointerException("Default");

        defaultInstance = instance;
    }

    @Override
    protected Font findFont(String fontName) {
        Font baseDefault = StyleRegistry.getPrimaryFactory().getDefaultFont();
        if (StringHelper.matchesName(baseDefault.getName(), fontName, (short) 1))
            return baseDefault;

        Font font = StyleRegistry.getPrimaryFactory().getFont(fontName);
        // A factory result equal to the base default counts as no match, so getFont falls back to
        // this cache's own default font.
        return !Equality.sameFont(font, baseDefault) ? font : null;
    }
}
