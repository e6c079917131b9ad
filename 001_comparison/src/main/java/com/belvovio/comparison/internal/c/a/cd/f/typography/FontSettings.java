package com.belvovio.comparison.internal.c.a.cd.f.typography;

import java.util.Arrays;
import java.util.List;

/**
 * Font settings holding a table of font names.
 */
public class FontSettings {

    /**
     * Font names added to the font table by default.
     */
    public static final List<String> defaultFonts = Arrays.asList("Arial", "Times",
            "Courier");

    /**
     * Font table keyed by font name.
     */
    public com.belvovio.comparison.internal.c.a.cd.f.q.StringMap fontTable;

    /**
     * Initializes a new instance of the FontSettings class.
     */
    public FontSettings() {
        // Init map.
        fontTable = new com.belvovio.comparison.internal.c.a.cd.f.q.StringMap();

        // Add default font names without data.
        for (String fontName : defaultFonts) {
            // Each default name starts with a null entry, so the key is present but has no font
            // data until it is set.
            fontTable.add(fontName, null);
        }
    }

    public float sizeX;

    public float sizeY;

    public float lineSpacing;

    /**
     * Package-private, unlike the other sizes, so only this package can read or set it.
     */
    float charSpacing;
}
