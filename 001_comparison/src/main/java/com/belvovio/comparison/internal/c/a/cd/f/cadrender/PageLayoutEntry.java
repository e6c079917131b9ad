/*
 * Describes one export layout by its page index, width, height, depth and name. PageExporterBase
 * reads the index to select the page and uses width and height as the default page size.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadrender;

import com.belvovio.comparison.internal.vendor.library.cad.FloatSize;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class PageLayoutEntry
{
    private int pageIndex;

    private float width;

    private float height;

    private float depth;

    /**
     * setName stores whatever it is given, including null; only the constructor replaces null.
     */
    private String name;

    public final int getPageIndex()
    {
        return this.pageIndex;
    }

    public final float getWidth()
    {
        return this.width;
    }

    public final void setWidth(float value)
    {
        this.width = value;
    }

    public final float getHeight()
    {
        return this.height;
    }

    public final void setHeight(float value)
    {
        this.height = value;
    }

    public final float getDepth()
    {
        return this.depth;
    }

    public final String getName()
    {
        return this.name;
    }

    public final void setName(String value)
    {
        this.name = value;
    }

    /**
     * Index and depth are fixed here; only width, height and name have setters.
     */
    public PageLayoutEntry(int pageIndex, float width, float height, float depth, String name)
    {
        this.pageIndex = pageIndex;
        this.width = width;
        this.height = height;
        this.depth = depth;
        // A null name is stored as an empty string.
        if (name == null)
            name = StringUtils.EMPTY;

        this.name = name;
    }

    public PageLayoutEntry(int pageIndex, FloatSize size, String name)
    {
        // Takes width, height and depth from the size, so a null size fails at the first getter.
        this(pageIndex, size.getWidth(), size.getHeight(), size.getDepth(), name);
    }
}
