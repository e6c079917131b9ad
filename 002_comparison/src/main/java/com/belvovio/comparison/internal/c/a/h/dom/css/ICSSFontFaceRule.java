/*
 * Gives a font-face rule's descriptors as a read-only style declaration.
 */
package com.belvovio.comparison.internal.c.a.h.dom.css;

public interface ICSSFontFaceRule extends ICSSRule
{
    ICSSStyleDeclaration getStyle();
}
