/*
 * Resolves three DefaultStyles methods by name through reflection while the class is initialized,
 * and keeps the resulting Method handles in static fields.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.document.render.DefaultStyles;

import java.lang.reflect.Method;

public class DefaultFontAccessor extends FileNameHelper
{
    private static Method fontSizeMethod = findMethod(DefaultStyles.class, "getDefaultFontSizeInPoints");
    private static Method fontColorMethod = findMethod(DefaultStyles.class, "getDefaultFontColor");
    private static Method fontFamilyMethod = findMethod(DefaultStyles.class, "getDefaultFontFamily");

}
