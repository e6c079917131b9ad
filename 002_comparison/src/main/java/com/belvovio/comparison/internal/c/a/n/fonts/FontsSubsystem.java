package com.belvovio.comparison.internal.c.a.n.fonts;

import com.belvovio.comparison.internal.c.a.n.internal.util.StringUtils;
import com.belvovio.comparison.internal.c.a.n.system.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.n.system.exceptions.IO.InvalidDataException;

import java.io.InputStream;

/**
 Provides the base implementation for a font subsystem suitable for most formats and their rendering needs.

 The class has built-in resolver for font substitution and falls back to the default font.

 */
public abstract class FontsSubsystem implements IFontsSubsystem
{
    /**
     * A null substitution map becomes an empty one. A non-null map is kept by reference, so
     * addFontSubstitution writes into the caller's map. defaultFont is not checked here; a null
     * only fails later in getDefaultFont.
     */
    protected FontsSubsystem(java.awt.Font defaultFont, java.util.HashMap<String, String> fontSubstitutions)
    {
        if (fontSubstitutions == null)
        {
            fontSubstitutions = new java.util.HashMap<String, String>();
        }

        this.fontSubstitutions = fontSubstitutions;
        this.defaultFont = defaultFont;
    }

    protected FontsSubsystem(java.awt.Font defaultFont)
    {
        this(defaultFont, null);
    }

    protected FontsSubsystem()
    {
        this(getSystemDefaultFont());
    }

    private final java.util.HashMap<String, String> fontSubstitutions;
    /**
     * Keyed by family name as read in addFont. A second font of the same family replaces the
     * first.
     */
    private final java.util.HashMap<String, java.awt.Font> installedFonts = new java.util.HashMap<String, java.awt.Font>();
    /**
     * Holds fetchFontFamily results, keyed by the name after substitution.
     */
    private final java.util.HashMap<String, java.awt.Font> substitutedFontCache = new java.util.HashMap<String, java.awt.Font>();

    /**
     * Not final, because setDefaultFont may replace it after construction.
     */
    private java.awt.Font defaultFont;

    /**
     Gets the font that is used as last resort in all font substitution operations.

     @return The last resort font.
     @throws ArgumentNullException The default font is not set.
     */
    public final java.awt.Font getDefaultFont()
    {
        if (this.defaultFont == null)
        {
            throw new ArgumentNullException("DefaultFont", "DefaultFont is not initialized properly: null");
        }

        return this.defaultFont;
    }

    /**

     Sets the font that is used as last resort in all font substitution operations.

     @param value The default font for this instance.

     @throws ArgumentNullException The value parameter is null.
     */
    protected final void setDefaultFont(java.awt.Font value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("DefaultFont");
        }

        // An installed font with the same name is preferred over the given object. This keeps the
        // default identical to what lookups return for that name.
        java.awt.Font defFont = this.findFontFamilyInInternalCollection(value.getName());
        if (defFont == null)
        {
            defFont = value;
        }

        this.defaultFont = defFont;
    }

    /**

     Adds font substitution from initial font-family to result font-family.

     @param requestedFamilyName The name of the initial font-family.
     @param finalFamilyName The name of the font that will be used to perform the font substitution.
     */
    public final void addFontSubstitution(String requestedFamilyName, String finalFamilyName)
    {
        this.fontSubstitutions.put(requestedFamilyName, finalFamilyName);
    }

    /**
     * Adds the custom fonts.
     * @param stream The stream containing a TrueType font.
     */
    public final void addFont(InputStream stream)
    {
        try
        {
            // Any failure, whether unreadable data or a non-TrueType stream, is rethrown as
            // InvalidDataException. The stream is not closed here.
            java.awt.Font ttfBase = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, stream);
            this.installedFonts.put(ttfBase.getFamily(), ttfBase);
        }
        catch (Exception e)
        {
            throw new InvalidDataException("It seems stream contains non TrueType font.", e);
        }
    }

    /**
     Gets the font family for an installed or available font.

     @param requestedFontFamilyName The font family name that the font subsystem will load.
     @return Loaded and initialized FontFamily if the font could be loaded; otherwise, the default font if it cannot.
     */
    @Override
    public java.awt.Font getFontFamily(String requestedFontFamilyName)
    {
        // Substitutions are resolved first, so every check below uses the final name. The
        // default-name check comes before installed fonts, so an installed font sharing the
        // default's name is never returned by this method.
        String finalRequestedFontName = translateFontName(requestedFontFamilyName);
        if (StringUtils.areEqual(this.getDefaultFont().getName(), finalRequestedFontName))
        {
            return this.getDefaultFont();
        }

        java.awt.Font preloaded = this.findFontFamilyInInternalCollection(finalRequestedFontName);
        if (preloaded != null)
        {
            return preloaded;
        }

        java.awt.Font font = this.substitutedFontCache.get(finalRequestedFontName);
        if (font == null)
        {
            // Not cached yet: let the concrete subsystem resolve it; a null result is cached as well.
            font = this.fetchFontFamily(finalRequestedFontName);
            this.substitutedFontCache.put(finalRequestedFontName, font);
        }

        if (font != null)
        {
            // Prefer an installed font registered under the resolved font's name.
            preloaded = this.findFontFamilyInInternalCollection(font.getName());

            return preloaded != null ? preloaded : font;
        }

        // Reached only when fetchFontFamily produced null for this name.
        return this.getDefaultFont();
    }

    /**

     Searches for a font substitution for the specified font name.

     The most deepest known font substitution to be used.


     @param fontFamilyName The font name to search for.
     @return The new name of the existing substitution - if any; the initial value if not.
     */
    protected final String translateFontName(String fontFamilyName)
    {
        String finalRequestedFontName = fontFamilyName;

        // Null or empty names skip substitution and are returned unchanged. Otherwise the chain is
        // followed to its end: with A→B and B→C, a request for A yields C.
        if (!StringUtils.isNullOrEmpty(finalRequestedFontName))
        {
            java.util.HashSet<String> visited = new java.util.HashSet<String>();
            while (visited.add(finalRequestedFontName))
            {
                String substitution = this.fontSubstitutions.get(finalRequestedFontName);
                if (substitution == null)
                {
                    break;
                }

                finalRequestedFontName = substitution;
            }
        }

        return finalRequestedFontName;
    }

    /**
     Gets the font family for an installed or available font.

     @param requestedFontFamilyName The font family name that the font subsystem will load.
     @return Loaded and initialized FontFamily if the font could be loaded; otherwise, null.
     */
    protected abstract java.awt.Font fetchFontFamily(String requestedFontFamilyName);

    /**

     Gets the font stored in the internal collection under the specified family name.

     @param fontFamilyName The system font family name.
     @return The loaded and initialized FontFamily if the font has been loaded; otherwise, null - if it is not.
     */
    protected final java.awt.Font findFontFamilyInInternalCollection(String fontFamilyName)
    {
        // Exact, case-sensitive match on the HashMap key; null when nothing was added under that
        // name.
        return this.installedFonts.get(fontFamilyName);
    }

    protected static java.awt.Font getSystemDefaultFont()
    {
        // The fixed Java logical font SansSerif, plain style, size 12.
        return new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12);
    }
}
