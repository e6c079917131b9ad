package com.belvovio.comparison.internal.c.a.n.fonts;

import com.belvovio.comparison.internal.c.a.n.internal.FontProvider;
import com.belvovio.comparison.internal.c.a.n.internal.util.FontComparer;
import com.belvovio.comparison.internal.c.a.n.internal.util.StringUtils;
import com.belvovio.comparison.internal.c.a.n.system.exceptions.ArgumentNullException;

/**
 Font subsystem that resolves font families through the shared font provider.
 */
public class DocumentFontsSubsystem extends FontsSubsystem
{
    /**
     * Assigned by the static block when the class loads; setDefault can replace it later but never
     * stores null.
     */
    private static DocumentFontsSubsystem defaultInstance;

    public static DocumentFontsSubsystem getDefault()
    {
        return DocumentFontsSubsystem.defaultInstance;
    }

    /**

     Validates and sets the specified DocumentFontsSubsystem object as the default subsystem.

     @param value The DocumentFontsSubsystem to set as the default.

     @throws ArgumentNullException The value parameter is null.
     */
    public static void setDefault(DocumentFontsSubsystem value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("Default");
        }

        DocumentFontsSubsystem.defaultInstance = value;
    }

    /**
     * If building the SansSerif-based default throws a RuntimeException, the fallback is built
     * from the provider's font for an empty name instead.
     */
    static
    {
        try
        {
            DocumentFontsSubsystem.setDefault(new DocumentFontsSubsystem());
        }
        catch (RuntimeException ex)
        {
            DocumentFontsSubsystem.setDefault(new DocumentFontsSubsystem(FontProvider.getInstance().getFontFamily(StringUtils.EMPTY)));
        }
    }


    /**
     Initializes an instance of the DocumentFontsSubsystem class.

     @param defaultFont The default font family to use if the document specifies a font that is not installed or
     available.
     @param fontSubstitutions The set of font family substitutions to use when searching for specific font-family.
     */
    public DocumentFontsSubsystem(java.awt.Font defaultFont, java.util.HashMap<String, String> fontSubstitutions)
    {
        super(defaultFont, fontSubstitutions);
    }

    /**
     Initializes an instance of the DocumentFontsSubsystem class.

     @param defaultFont The default font family to use if the document specifies a font that is not installed or
     available.
     */
    public DocumentFontsSubsystem(java.awt.Font defaultFont)
    {
        this(defaultFont, null);
    }

    /**
     Initializes an instance of the DocumentFontsSubsystem class.
     */
    public DocumentFontsSubsystem()
    {
        // Starts from the base class's SansSerif 12 font with no substitutions.
        this(getSystemDefaultFont(), null);
    }

    /**
     Gets the font family for an installed or available font.

     @param requestedFontFamilyName The font family name that the font subsystem will load.
     @return The provider's font for the requested name; the provider's default font if the name matches it;
     otherwise, null if the provider only falls back to its default font.
     */
    @Override
    protected java.awt.Font fetchFontFamily(String requestedFontFamilyName)
    {
        // The provider's answer for an empty name is taken as its default font. Lookups are
        // compared against it to tell a real match from a fallback.
        java.awt.Font defaultFont = FontProvider.getInstance().getFontFamily(StringUtils.EMPTY);
        if (StringUtils.areEqual(defaultFont.getName(), requestedFontFamilyName))
        {
            return defaultFont;
        }

        java.awt.Font result = FontProvider.getInstance().getFontFamily(requestedFontFamilyName);
        // A result equal to the provider default means the name was not found. Returning null lets
        // the base class fall back to this subsystem's own default font.
        return FontComparer.areEqual(result, defaultFont) ? null : result;
    }
}
