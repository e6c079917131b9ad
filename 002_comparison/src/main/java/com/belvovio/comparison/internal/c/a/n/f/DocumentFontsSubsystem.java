/*
 * Supplies a shared FontsSubsystem whose fetch step looks names up through cU.a().getFontFamily
 * and treats that registry's default family as a miss, so FontsSubsystem.getFontFamily falls back
 * to this subsystem's own default font. One instance is built when the class loads, and getDefault
 * returns it until setDefault replaces it.
 */
package com.belvovio.comparison.internal.c.a.n.f;

import com.belvovio.comparison.internal.c.a.n.internal.am.ak;
import com.belvovio.comparison.internal.c.a.n.internal.am.aw;
import com.belvovio.comparison.internal.errors.cU;
import com.belvovio.comparison.internal.c.a.n.system.exceptions.ArgumentNullException;

import java.awt.Font;
import java.util.HashMap;

/**
 * Document related fonts
 */
public class DocumentFontsSubsystem extends com.belvovio.comparison.internal.c.a.n.f.FontsSubsystem
{
    /**
     * Not null once class initialization completes, because the static block sets it and
     * setDefault refuses null.
     */
    private static DocumentFontsSubsystem defaultSubsystem;

    static
    {
        try
        {
            // Tries the SansSerif default first; if that throws a RuntimeException, the default
            // font comes from cU.a().getFontFamily(aw.a) instead.
            setDefault(new DocumentFontsSubsystem());
        }
        catch (RuntimeException unusedex)
        {
            setDefault(new DocumentFontsSubsystem(cU.a().getFontFamily(aw.a)));
        }
    }

    public DocumentFontsSubsystem(Font defaultFont, HashMap<String, String> fontsSubstitutions)
    {
        super(defaultFont, fontsSubstitutions);
    }

    public DocumentFontsSubsystem(Font defaultFont)
    {
        this(defaultFont, null);
    }

    public DocumentFontsSubsystem(HashMap<String, String> fontsSubstitutions)
    {
        this(getSystemDefaultFont(), fontsSubstitutions);
    }

    public DocumentFontsSubsystem()
    {
        this(getSystemDefaultFont(), null);
    }

    /**
     * Get default subsystem.
     */
    public static DocumentFontsSubsystem getDefault()
    {
        return defaultSubsystem;
    }

    public static void setDefault(DocumentFontsSubsystem value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("Default");
        }
        defaultSubsystem = value;
    }

    @Override
    protected Font fetchFontFamily(String fontName)
    {
        Font defaultFF = cU.a().getFontFamily(aw.a);
        // A request for the registry default's own name returns it here, before the not-found rule
        // below could discard it.
        if (aw.e(defaultFF.getName(), fontName))
        {
            return defaultFF;
        }
        Font result = cU.a().getFontFamily(fontName);
        // A fallback font may be returned for unknown names; treat it as not found
        return ak.b(result, defaultFF) ? null : result;
    }
}
