/*
 * Holds a major and a minor revision number and derives one decimal revision from them, along with
 * a color table that can be set. The CadAttribute annotations give each accessor a named property.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.core.metadata.CadAttribute;

@CadSerializable
public class Version
{
    @CadAttribute(name = "MajorRevision")
    public final int getMajorRevision()
    {
        return majorRevision;
    }

    private int majorRevision;

    @CadAttribute(name = "MajorRevision")
    public final void setMajorRevision(int value)
    {
        majorRevision = value;
    }

    @CadAttribute(name = "MinorRevision")
    public final int getMinorRevision()
    {
        return minorRevision;
    }

    private int minorRevision;

    @CadAttribute(name = "MinorRevision")
    public final void setMinorRevision(int value)
    {
        minorRevision = value;
    }

    @CadAttribute(name = "ColorMap")
    public final void setColorMap(ColorTable value)
    {
        colorMap = value;
    }

    private ColorTable colorMap;

    @CadAttribute(name = "DecimalRevision")
    public final int getDecimalRevision()
    {
        // Major times 100 plus minor: major 0 and minor 55 give 55, major 1 and minor 2 give 102.
        return getMajorRevision() * 100 + getMinorRevision();
    }
}
