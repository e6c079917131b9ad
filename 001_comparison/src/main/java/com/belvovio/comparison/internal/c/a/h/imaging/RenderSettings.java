/*
 * Holds rendering options that RendererFactory.create copies into a new renderer: the document
 * context, draft, visible and compact flags, a style map, a page style and the dpi.
 */
package com.belvovio.comparison.internal.c.a.h.imaging;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.lang.collections.generic.Dictionary;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.lang.drawing.LayoutBounds;

public class RenderSettings {
    private DomDocument context;

    public DomDocument getContext() {
        return context;
    }

    public void setContext(DomDocument value) {
        context = value;
    }

    private boolean isDraft;

    public boolean isDraft() {
        return isDraft;
    }

    public void setDraft(boolean value) {
        isDraft = value;
    }

    /**
     * Null until set; the renderer receives whatever map is stored here.
     */
    private Dictionary<String, LayoutBounds> styleMap = null;

    public Dictionary<String, LayoutBounds> getStyleMap() {
        return styleMap;
    }

    public void setStyleMap(Dictionary<String, LayoutBounds> value) {
        styleMap = value;
    }

    /**
     * Renderers are visible and not compact unless these are changed.
     */
    private boolean isVisible = true;

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean value) {
        isVisible = value;
    }

    private boolean isCompact = false;

    public boolean isCompact() {
        return isCompact;
    }

    public void setCompact(boolean value) {
        isCompact = value;
    }

    private GraphicsState2 pageStyle;

    public GraphicsState2 getPageStyle() {
        return pageStyle;
    }

    public void setPageStyle(GraphicsState2 value) {
        pageStyle = value;
    }

    /**
     * Has no setter, so it stays 96; RendererFactory uses it for both dpi and resolution.
     */
    private int dpi = 96;

    public int getDpi() {
        return dpi;
    }
}
