/*
 * Supplies the fixed font name "Times-Bold" through the getFontName override of ByteConverter.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fontmetrics;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

@CadSerializable
public class TimesBoldFont extends ByteConverter
{
    @Override
    public String getFontName()
    {
        return "Times-Bold";
    }
}
