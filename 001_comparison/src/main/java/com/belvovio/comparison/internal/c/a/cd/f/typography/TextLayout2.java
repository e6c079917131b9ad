/*
 * Holds mutable layout state for a piece of text: an offset pair, a font family, metric and font
 * string maps and the text itself. The static cache of TopologyRasterizer entries is shared by
 * every instance.
 */
package com.belvovio.comparison.internal.c.a.cd.f.typography;

/**
 * Text layout holding font tables, offsets and text.
 */
public class TextLayout2 implements Drawable {

    private static final com.belvovio.comparison.internal.c.a.cd.f.wl.Cache<TopologyRasterizer> charMapCache = new com.belvovio.comparison.internal.c.a.cd.f.wl.Cache<TopologyRasterizer>();

    public float offsetX;
    public float offsetY;
    public String fontFamily;
    public com.belvovio.comparison.internal.c.a.cd.f.q.StringMap fontMetrics;
    public com.belvovio.comparison.internal.c.a.cd.f.q.StringMap fontTable;

    public String text;
    public TextLayout2() {
        fontMetrics = new com.belvovio.comparison.internal.c.a.cd.f.q.StringMap();
        fontTable = new com.belvovio.comparison.internal.c.a.cd.f.q.StringMap();
        // Offsets start at -1 and the strings at empty, so no reference field is null after
        // construction.
        offsetX = -1;
        offsetY = -1;
        fontFamily = "";
        text = "";
    }
}
