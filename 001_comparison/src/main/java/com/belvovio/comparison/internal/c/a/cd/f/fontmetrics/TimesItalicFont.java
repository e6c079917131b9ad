/*
 * Supplies the fixed font name "Times-Italic" through the getFontName override of ByteConverter.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fontmetrics;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

@CadSerializable
public class TimesItalicFont extends ByteConverter
{
    @Override
    public String getFontName()
    {
        return "Times-Italic";
    }
}
