/*
 * Holds the font configuration used to resolve fonts: a replaceable collection of font sources,
 * plus fallback and substitution settings. One private lock object is handed to the fallback
 * settings, and through the substitution settings to every rule, so they all share it. Each lookup
 * and substitution call runs under that lock against the current source collection. Setting or
 * resetting the sources swaps in a new collection object. A shared default instance is built when
 * the class loads.
 */
package com.belvovio.comparison.internal.c.a.w;

import java.util.ArrayList;
import java.util.Iterator;

public class FontSettings {
    /**
     * Gets a <code>FontSettings</code> object that is used by default.
     */
    static private FontSettings defaultInstance = new FontSettings();
    private FontFallbackSettings fallbackSettings;
    private FontSubstitutionSettings substitutionSettings;
    /**
     * Guards fontSources and defaultFont, and is the same monitor the settings objects below lock
     * in their own accessors.
     */
    private Object syncRoot = new Object();
    private com.belvovio.comparison.internal.c.a.w.internal.FontSourceCollection2 fontSources;
    /**
     * Fallback built by getDefaultFont only when the sources supply none; once set it is kept for
     * the life of this object.
     */
    private com.belvovio.comparison.internal.c.a.w.internal.MatchedFont defaultFont;

    /**
     * Initializes a new instance of the <code>FontSettings</code>.
     */
    public FontSettings() {
        // Field initializers run before the constructor body, so syncRoot is already assigned and
        // both settings objects receive the live lock.
        this.fallbackSettings = new FontFallbackSettings(this.syncRoot, this);
        this.substitutionSettings = new FontSubstitutionSettings(this.syncRoot);
        this.resetFontSources();
    }

    /**
     * A null array throws before any state changes. The new list is built outside the lock and
     * only the swap happens inside it, so locked readers see either the old collection or the
     * complete new one.
     */
    public void setFontsSources(FontSourceBase[] sources) {
        if (sources == null) {
            throw new NullPointerException("sources");
        } else {
            ArrayList sourcesList = new ArrayList();
            FontSourceBase[] sourceArray = sources;
            int count = sources.length;

            for(int i = 0; i < count; ++i) {
                FontSourceBase fontSource = sourceArray[i];
                com.belvovio.comparison.internal.c.a.w.internal.FontMatcher.add(sourcesList, fontSource);
            }

            synchronized(this.syncRoot) {
                this.fontSources = new com.belvovio.comparison.internal.c.a.w.internal.FontSourceCollection2(sourcesList);
            }
        }
    }

    /**
     * The collection reference is read under the lock, but the copy into the array happens after
     * it is released; an empty collection yields a zero-length array.
     */
    public FontSourceBase[] getFontsSources() {
        Iterable fontSources;
        synchronized(this.syncRoot) {
            fontSources = this.fontSources.getSources();
        }

        ArrayList sourcesList = new ArrayList();
        Iterator iterator = ((Iterable)fontSources).iterator();

        while(iterator.hasNext()) {
            com.belvovio.comparison.internal.c.a.w.internal.FontSource2 fontSource = (com.belvovio.comparison.internal.c.a.w.internal.FontSource2)iterator.next();
            com.belvovio.comparison.internal.c.a.w.internal.FontMatcher.add(sourcesList, (FontSourceBase)fontSource);
        }

        FontSourceBase[] tmp = new FontSourceBase[0];
        return (FontSourceBase[])sourcesList.toArray(tmp);
    }

    /**
     * Discards any sources set earlier and installs a new collection holding a single
     * SystemFontSource; the constructor relies on this for its starting state.
     */
    public void resetFontSources() {
        synchronized(this.syncRoot) {
            this.fontSources = new com.belvovio.comparison.internal.c.a.w.internal.FontSourceCollection2(new com.belvovio.comparison.internal.c.a.w.internal.FontSource2[]{new SystemFontSource()});
        }
    }

    public static FontSettings getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Gets a fallback font settings.
     */
    public FontFallbackSettings getFallbackSettings() {
        return this.fallbackSettings;
    }

    /**
     * Gets the collection of font substitution rules.
     */
    public FontSubstitutionSettings getSubstitutionSettings() {
        return this.substitutionSettings;
    }

    /**
     * The substitute methods below hold syncRoot while the rule runs, and the rule's getEnabled
     * locks the same object again, which Java monitors allow because they are reentrant; a
     * disabled rule makes the method return null.
     */
    final com.belvovio.comparison.internal.c.a.w.internal.MatchedFont findFont(String name, int styleFlags) {
        synchronized(this.syncRoot) {
            return this.fontSources.findFont(name, styleFlags);
        }
    }

    final com.belvovio.comparison.internal.c.a.w.internal.MatchedFont substituteByTable(String name, int styleFlags, FontInfo fontInfo) {
        synchronized(this.syncRoot) {
            return this.getSubstitutionSettings().getTableSubstitution().substitute(name, styleFlags, fontInfo, this.fontSources);
        }
    }

    final com.belvovio.comparison.internal.c.a.w.internal.MatchedFont substituteByFontInfo(String name, int styleFlags, FontInfo fontInfo) {
        synchronized(this.syncRoot) {
            return this.getSubstitutionSettings().getFontInfoSubstitution().substitute(name, styleFlags, fontInfo, this.fontSources);
        }
    }

    final com.belvovio.comparison.internal.c.a.w.internal.MatchedFont substituteByDefault(String name, int styleFlags, FontInfo fontInfo) {
        synchronized(this.syncRoot) {
            return this.getSubstitutionSettings().getDefaultFontSubstitution().substitute(name, styleFlags, fontInfo, this.fontSources);
        }
    }

    /**
     * The font-config rule is switched off when the substitution settings are built, so this
     * returns null until it is enabled.
     */
    final com.belvovio.comparison.internal.c.a.w.internal.MatchedFont substituteByFontConfig(String name, int styleFlags, FontInfo fontInfo) {
        synchronized(this.syncRoot) {
            return this.getSubstitutionSettings().getFontConfigSubstitution().substitute(name, styleFlags, fontInfo, this.fontSources);
        }
    }

    final com.belvovio.comparison.internal.c.a.w.internal.MatchedFont substituteByName(String name, int styleFlags, FontInfo fontInfo) {
        synchronized(this.syncRoot) {
            return this.getSubstitutionSettings().getFontNameSubstitution().substitute(name, styleFlags, fontInfo, this.fontSources);
        }
    }

    final com.belvovio.comparison.internal.c.a.w.internal.MatchedFont getDefaultFont() {
        synchronized(this.syncRoot) {
            // A default from the sources wins on every call; the cached fallback is used only
            // while the sources report none.
            com.belvovio.comparison.internal.c.a.w.internal.MatchedFont font = this.fontSources.getDefaultFont();
            if (font != null) {
                return font;
            } else {
                // No source supplies a default font: create one lazily and cache it
                if (this.defaultFont == null) {
                    this.defaultFont = com.belvovio.comparison.internal.c.a.w.internal.DefaultFontProvider.createDefaultFont();
                }

                return this.defaultFont;
            }
        }
    }

    /**
     * Only the current collection's caches are cleared; the cached defaultFont stays.
     */
    final void clearCachedFonts() {
        synchronized(this.syncRoot) {
            this.fontSources.clearCache();
        }
    }
}
