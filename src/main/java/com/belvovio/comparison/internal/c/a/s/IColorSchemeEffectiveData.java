package com.belvovio.comparison.internal.c.a.s;

/**
 * Representation of the color scheme element of a theme.  The colour scheme for a theme needs to have 12 colour definitions. These 12 colour definitions influence the way themes are used by determining which colours are available in the user interface. There are 4 text and background colour elements, which alternate light text and background colour. There are 6 accent colour elements for use in drawing objects such as charts, smart art and table cells. 2 hyperlink colour elements are defined which determine the appearance of hyperlinks and followed hyperlinks.  Each of these twelve elements must be present in the theme&apos;s colour scheme. If an element is not present in the color scheme, then it shall be rejected by the consumer. Below is a list of each of the twelve color elements that must be present in the theme&apos;s color scheme.
 * 
 */
public interface IColorSchemeEffectiveData {
}
