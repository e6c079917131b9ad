package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents font scheme of presentation.
 */
public interface IFontScheme {
    /**
     * Gets the minor fonts.
     *
     * @return
     */
    IFonts getMinor();

    /**
     * Gets the major fonts.
     *
     * @return
     */
    IFonts getMajor();

    /**
     * Gets the name.
     *
     * @return
     */
    String getName();

    /**
     * Sets the name.
     *
     * @param value
     */
    void setName(String value);
}
