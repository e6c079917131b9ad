/*
 * Groups drawing state: a version, a color table, a pattern, a boolean flag, a line weight and a
 * line style. The constructor fills the first four with fresh objects, sizing the color table by
 * colorMapSize, while line weight and line style stay null until their setters run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.service.DwfWhipLineStyle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.service.DwfWhipLineWeight;

/**
 Contains information about graphics properties.
**/
@CadSerializable
public class GraphicsProperties
{
    private Version version;

    public Version getVersion()
    {
        return version;
    }

    private void setVersion(Version value)
    {
        version = value;
    }

    private ColorTable colorMap;

    public ColorTable getColorMap()
    {
        return colorMap;
    }

    /**
     * Package-private, so only code in this package can replace the color table after
     * construction.
     */
    final void setColorMap(ColorTable value)
    {
        colorMap = value;
    }

    private BoolAttribute pattern;

    public BoolAttribute getPattern()
    {
        return pattern;
    }

    public void setPattern(BoolAttribute value)
    {
        pattern = value;
    }

    private BooleanAttribute flag;

    void setFlag(BooleanAttribute value)
    {
        flag = value;
    }

    private DwfWhipLineWeight lineWeight;

    /**
     * Returns null until setLineWeight is called, since the constructor leaves it unset.
     */
    public DwfWhipLineWeight getLineWeight()
    {
        return lineWeight;
    }

    public void setLineWeight(DwfWhipLineWeight value)
    {
        lineWeight = value;
    }

    private DwfWhipLineStyle lineStyle;

    public DwfWhipLineStyle getLineStyle()
    {
        return lineStyle;
    }

    public void setLineStyle(DwfWhipLineStyle value)
    {
        lineStyle = value;
    }

    /**
     * colorMapSize is passed straight to the ColorTable constructor, and the flag starts as a
     * BooleanAttribute built with false.
     */
    public GraphicsProperties(int colorMapSize)
    {
        setVersion(new Version());
        setColorMap(new ColorTable(colorMapSize));
        setPattern(new BoolAttribute());
        setFlag(new BooleanAttribute(false));
    }
}
