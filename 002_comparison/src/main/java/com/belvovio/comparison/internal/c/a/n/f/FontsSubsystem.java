/*
 * Manages fonts for lookup by family name. Callers register TrueType data through addFont or
 * loadFontsFromFolder, which store an AWT Font keyed by family and also parse the same bytes into
 * per-family A objects that getTTFont reads. getFontFamily first rewrites the name through the
 * substitution map. It then tries the default font, the registered fonts and the results of the
 * subclass's fetchFontFamily, and returns the default font when none of these match. The Font maps
 * and the family table are plain HashMaps shared by all of these calls.
 */
package com.belvovio.comparison.internal.c.a.n.f;

import com.belvovio.comparison.internal.c.a.n.internal.aa.A;
import com.belvovio.comparison.internal.c.a.n.internal.aa.B;
import com.belvovio.comparison.internal.c.a.n.internal.aa.i;
import com.belvovio.comparison.internal.c.a.n.internal.aa.l;
import com.belvovio.comparison.internal.c.a.n.internal.aa.m;
import com.belvovio.comparison.internal.c.a.n.internal.aa.x;
import com.belvovio.comparison.internal.c.a.n.internal.aa.z;
import com.belvovio.comparison.internal.c.a.n.internal.am.aw;
import com.belvovio.comparison.internal.c.a.n.internal.au.c;
import com.belvovio.comparison.internal.c.a.n.internal.au.e;
import com.belvovio.comparison.internal.c.a.n.internal.au.p;
import com.belvovio.comparison.internal.c.a.n.internal.foundation.r;
import com.belvovio.comparison.internal.c.a.n.system.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.n.system.exceptions.IO.DirectoryNotFoundException;
import com.belvovio.comparison.internal.c.a.n.system.exceptions.IO.InvalidDataException;

import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;

public abstract class FontsSubsystem implements IFontsSubsystem
{
    /**
     * Fonts registered through addFont, keyed by Font.getFamily(); getFontFamily consults them
     * before fetched fonts, so a registered family wins over one the subclass would supply.
     */
    private final HashMap<String, Font> fontsByFamily = new HashMap<String, Font>();
    /**
     * Results of fetchFontFamily keyed by the translated name, so a later request for the same
     * name reuses a non-null result instead of fetching again.
     */
    private final HashMap<String, Font> fetchedFonts = new HashMap<String, Font>();

    private final HashMap<String, String> fontSubstitutions;
    private Font defaultFont;

    protected FontsSubsystem(Font defaultFont, HashMap<String, String> fontsSubstitutions)
    {
        // A null map becomes an empty one, so translateFontName and addFontSubstitution need no
        // null check; a non-null map is kept by reference, so the caller's later changes to it
        // show up in lookups.
        this.fontSubstitutions = fontsSubstitutions != null ? fontsSubstitutions : new HashMap<String, String>();
        // Unlike setDefaultFont, nothing is checked here; a null default only fails once
        // getDefaultFont is called, which getFontFamily does on every lookup.
        this.defaultFont = defaultFont;
        this.fontParser = new B();
        this.fontFamilies = new HashMap<String, A>();
    }

    protected FontsSubsystem(Font defaultFont)
    {
        this(defaultFont, null);
    }

    protected FontsSubsystem()
    {
        this(getSystemDefaultFont());
    }

    public final Font getDefaultFont()
    {
        if (this.defaultFont == null)
        {
            throw new ArgumentNullException("DefaultFont", "DefaultFont is not initialized properly: null");
        }
        return this.defaultFont;
    }

    protected final void setDefaultFont(Font value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("DefaultFont");
        }
        // Looks up the registered fonts by value.getName(); a match is kept instead of the given
        // Font, so getFontFamily hands back the registered object when asked for the default.
        Font internalDefaultFF = findFontFamilyInInternalCollection(value.getName());
        this.defaultFont = internalDefaultFF != null ? internalDefaultFF : value;
    }

    public final void addFontSubstitution(String substituted, String substitution)
    {
        fontSubstitutions.put(substituted, substitution);
    }

    /**
     * Add new TrueType font to the fonts set being managed in this FontsSubsystem.
     * @param stream The TrueType font.
     */
    public final void addFont(InputStream stream)
    {
        try
        {
            // read data
            byte[] rawData = r.b(p.b(stream));
            // read font data to AWT font object
            Font awtFontFamily = Font.createFont(Font.TRUETYPE_FONT, new ByteArrayInputStream(rawData));

            // A second font of the same family replaces the earlier entry.
            fontsByFamily.put(awtFontFamily.getFamily(), awtFontFamily);

            // read font data
            addTTFontData(new x(rawData));
        }
        catch (Exception e)
        {
            throw new InvalidDataException("It seems stream contains non TrueType font.", e);
        }
    }

    /**
     * Add new TrueType font to the fonts set being managed in this FontsSubsystem.
     * @param file The TrueType font.
     */
    public final void addFont(String file) throws FileNotFoundException
    {
        try
        {
            // When this raises the custom FileNotFoundException, it becomes InvalidDataException
            // naming the file if e.e(file) is true; otherwise the original exception is rethrown.
            addFont(new FileInputStream(file));

            // read font data
            addTTFontData(new i(file));
        }
        catch (com.belvovio.comparison.internal.c.a.n.system.exceptions.IO.FileNotFoundException fex)
        {
            if (e.e(file))
            {
                throw new InvalidDataException(aw.a("It seems file '{0}' contains non TrueType font.", new Object[] { file }), fex);
            }
            throw fex;
        }
    }

    /**
     * Add all TrueType fonts from the specified folder to the fonts set being managed in this FontsSubsystem.
     * @param folder The folder to get TrueType fonts from.
     */
    public final void loadFontsFromFolder(String folder) throws FileNotFoundException
    {
        // Checks run before any file is read: a folder for which aw.b holds raises
        // ArgumentNullException, and one that fails c.c raises DirectoryNotFoundException.
        if (aw.b(folder))
        {
            throw new ArgumentNullException("folder");
        }
        if (!c.c(folder))
        {
            throw new DirectoryNotFoundException(folder);
        }
        String[] fontFiles = c.e(folder);
        // The first failing file stops the loop, and fonts from earlier files stay registered.
        for (String s : fontFiles)
        {
            // read data
            addFont(s);
        }
    }

    /**
     * This function returns font family by name. Font family name could be substituted by some others
     * and/or intermediate fonts registry could also be used.
     * @param fontName Name of the font family.
     */
    @Override
    public Font getFontFamily(String fontName)
    {
        // Example: with substitutions Arial to Helvetica and no registered Helvetica, "Arial"
        // becomes "Helvetica", is compared with the default font's name, is then fetched through
        // the subclass, and if that fetch yields null the default font is returned.
        String translatedName = translateFontName(fontName);
        if (aw.e(getDefaultFont().getName(), translatedName))
        {
            return getDefaultFont();
        }

        // looking into internally managed fonts
        Font cFontFamily = findFontFamilyInInternalCollection(translatedName);
        if (cFontFamily != null)
        {
            return cFontFamily;
        }

        // looking into internally fetched fonts
        Font sFontGhostFF = fetchedFonts.get(translatedName);
        if (sFontGhostFF == null)
        {
            sFontGhostFF = fetchFontFamily(translatedName);
            fetchedFonts.put(translatedName, sFontGhostFF);
        }
        if (sFontGhostFF != null)
        {
            // A fetched font is swapped for a registered Font whose family key equals the fetched
            // font's name, so registered data wins even when the name was reached through
            // fetching.
            Font result = findFontFamilyInInternalCollection(sFontGhostFF.getName());
            if (result != null)
            {
                return result;
            }
            return sFontGhostFF;
        }

        Font defaultFF = getDefaultFont();
        return defaultFF;
    }

    protected final String translateFontName(String fontName)
    {
        // Names for which aw.b holds are returned unchanged without consulting the map.
        if (aw.b(fontName))
        {
            return fontName;
        }

        String substitution;
        String result = fontName;
        // Follows chains: with A→B and B→C, "A" becomes "C". A cycle such as A→B, B→A stops at
        // the first name seen twice.
        java.util.HashSet<String> visited = new java.util.HashSet<String>();
        while (visited.add(result) && (substitution = fontSubstitutions.get(result)) != null)
        {
            result = substitution;
        }
        return result;
    }

    /**
     * Called by getFontFamily only after neither the default font nor the registered fonts matched
     * and no earlier non-null result was stored; returning null makes getFontFamily return the
     * default font.
     */
    protected abstract Font fetchFontFamily(String fontName);

    protected final Font findFontFamilyInInternalCollection(String fontFamilyName)
    {
        return fontsByFamily.get(fontFamilyName);
    }

    protected static Font getSystemDefaultFont()
    {
        // Used when no default font is supplied: the logical SansSerif family, plain style, 12
        // points.
        return new Font("SansSerif", Font.PLAIN, 12);
    }

    void addTTFontData(l fontData)
    {
        // For each m returned here, a z is parsed using that entry's b() and filed under the A
        // keyed by the z's a(); that A is created the first time its key appears.
        m[] ttCol = fontParser.a(fontData);
        z[] ttFontData = new z[ttCol.length];
        for (int i = 0; i < ttFontData.length; i++)
        {
            ttFontData[i] = fontParser.a(fontData, ttCol[i].b());

            A family = fontFamilies.get(ttFontData[i].a());
            if (family == null)
            {
                family = new A(ttFontData[i].a());
                fontFamilies.put(ttFontData[i].a(), family);
            }

            family.a(ttFontData[i]);
        }
    }

    z getTTFont(String fontFamily, int fontStyle)
    {
        // Null when no parsed data was filed under that family; otherwise the A picks the entry
        // for fontStyle, with false as its second argument.
        A family = fontFamilies.get(fontFamily);
        if (family != null)
        {
            return family.a(fontStyle, false);
        }
        return null;
    }

    private final B fontParser;
    private final HashMap<String, A> fontFamilies;
}
