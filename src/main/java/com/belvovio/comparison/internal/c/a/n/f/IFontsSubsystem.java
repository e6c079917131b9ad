package com.belvovio.comparison.internal.c.a.n.f;

import java.awt.Font;

/**
 * Font related subsystem
 */
public interface IFontsSubsystem
{
    /**
     * This function returns font by name. Font family name could be substituted by some others
     * and/or intermediate fonts registry could also be used.
     * 
     * @param fontName Name of the font family.
     */
    Font getFontFamily(String fontName);
}
