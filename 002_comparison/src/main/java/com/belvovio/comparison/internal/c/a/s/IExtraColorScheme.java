package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents extra color scheme.
 */
public interface IExtraColorScheme
{
    /**
     * Access to the color scheme of the presentation document theme.
     */
    IColorScheme getColorScheme();
}
