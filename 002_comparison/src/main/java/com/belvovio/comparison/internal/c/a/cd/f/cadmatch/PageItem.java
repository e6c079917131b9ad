/*
 * Holds one page's index, width, height, depth and name for the page-by-page export. The index and
 * depth are fixed at construction, while the width, height and name can change later. A null name
 * is replaced by HandleUtils.DEFAULT_NAME, so the name is only null if setName(null) is called
 * afterwards. The second constructor copies all three sizes from a SizeF, which must be non-null.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmatch;

import com.belvovio.comparison.internal.imaging.cad.SizeF;
import com.belvovio.comparison.internal.modules.imaging.cad.impl.utils.HandleUtils;

public class PageItem {
    /**
     * CadRasterExporter uses this as the page number when selecting a page.
     */
    private int index;
    private float width;
    private float height;
    private float depth;
    private String name;

    /**
     * Gets the index.
     * 
     */
    public final int getIndex() {
        return index;
    }

    /**
     * Gets the width.
     * 
     */
    public final float getWidth() {
        return width;
    }

    /**
     * Sets the width.
     * 
     */
    public final void setWidth(float value) {
        width = value;
    }

    /**
     * Gets the height.
     * 
     */
    public final float getHeight() {
        return height;
    }

    /**
     * Sets the height.
     * 
     */
    public final void setHeight(float value) {
        height = value;
    }

    /**
     * Gets the depth.
     * 
     */
    public final float getDepth() {
        return depth;
    }

    /**
     * Gets the name.
     * 
     */
    public final String getName() {
        return name;
    }

    /**
     * Sets the name.
     * 
     */
    public final void setName(String value) {
        name = value;
    }


    public PageItem(int index, float width, float height, float depth, String name) {
        this.index = index;
        this.width = width;
        this.height = height;
        this.depth = depth;
        // Only the constructor applies this default. setName stores null as given.
        this.name = name == null ? HandleUtils.DEFAULT_NAME : name;
    }

    public PageItem(int index, SizeF cadImageSize, String name) {
        // Depth is copied as well, though the exporter reads only the width and height.
        this(index, cadImageSize.getWidth(), cadImageSize.getHeight(), cadImageSize.getDepth(), name);
    }
}
