/*
 * Holds the line settings for a box: a default LineFormat, separate top, right and bottom formats,
 * an enabled flag, four side widths and a gap width. Everything is set in the constructor and only
 * getters are exposed, so callers change values through the returned objects.
 */
package com.belvovio.comparison.internal.c.a.n.b.output;

public class LineFormats
{
    private LineFormat defaultFormat;
    private LineFormat topFormat;
    private LineFormat rightFormat;
    private LineFormat bottomFormat;
    private boolean enabled;
    private CssLength leftWidth;
    private CssLength topWidth;
    private CssLength rightWidth;
    private CssLength bottomWidth;
    

    private CssLength gapWidth;
    

    public LineFormats()
    {
        defaultFormat = new LineFormat();
        // Each side format is a deepClone of the default, so changing a side's style or color
        // leaves the default and the other sides alone; the clones do share the default's
        // CssLength width instance.
        topFormat = (LineFormat) ((LineFormat) defaultFormat).deepClone();
        rightFormat = (LineFormat) ((LineFormat) defaultFormat).deepClone();
        bottomFormat = (LineFormat) ((LineFormat) defaultFormat).deepClone();
        // Starts disabled with every width, including the gap, at zero in unit code 4, while each
        // LineFormat keeps its own width of 1.0.
        enabled = false;
        leftWidth = new CssLength(0.0f, 4);
        topWidth = new CssLength(0.0f, 4);
        rightWidth = new CssLength(0.0f, 4);
        bottomWidth = new CssLength(0.0f, 4);
        gapWidth = new CssLength(0.0f, 4);
    }

    public LineFormat getDefaultFormat()
    {
        return defaultFormat;
    }

    public LineFormat getTopFormat()
    {
        return topFormat;
    }

    public LineFormat getRightFormat()
    {
        return rightFormat;
    }

    public LineFormat getBottomFormat()
    {
        return bottomFormat;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public CssLength getLeftWidth()
    {
        return leftWidth;
    }

    public CssLength getTopWidth()
    {
        return topWidth;
    }

    public CssLength getRightWidth()
    {
        return rightWidth;
    }

    public CssLength getBottomWidth()
    {
        return bottomWidth;
    }

    public CssLength getGapWidth()
    {
        return gapWidth;
    }
}
