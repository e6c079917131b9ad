/*
 * Holds a render position and size as copied Points, an enabled flag that starts false, and a list
 * of PageState entries. The points are copied on every get and set. The page list is created once
 * in the constructor and returned as the same object, so callers read and add pages on the list
 * this instance keeps.
 */
package com.belvovio.comparison.internal.vendor.engine.html.core.layout;

import com.belvovio.comparison.internal.vendor.engine.html.core.platform.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.vendor.engine.html.core.platform.system.drawing.Point;

public class RenderState {
    private Point position;

    private Point size;

    private boolean enabled;

    private ElementList<PageState> pages;

    public RenderState() {
        pages = new ElementList<>();
        position = new Point();
        size = new Point();
    }

    public Point getPosition() {
        return this.position.copy();
    }

    public void setPosition(Point value) {
        this.position = value.copy();
    }

    public Point getSize() {
        return this.size.copy();
    }

    public void setSize(Point value) {
        this.size = value.copy();
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    public ElementList<PageState> getPages() {
        // Returns the held list rather than a copy, so changes a caller makes are seen by every
        // other user of this RenderState.
        return this.pages;
    }
}
