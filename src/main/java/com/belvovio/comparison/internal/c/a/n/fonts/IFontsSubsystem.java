package com.belvovio.comparison.internal.c.a.n.fonts;

/**
 * Callers get a usable font for any name, because implementations fall back to their default font
 * rather than returning null.
 */
public interface IFontsSubsystem
{
    /**
     Gets the font family for an installed or available font.

     @param fontFamilyName The font family name that the font subsystem will load.
     @return Loaded and initialized font if the font could be loaded; otherwise, defaultFont - if it cannot.
     */
    java.awt.Font getFontFamily(String fontFamilyName);
}
