/*
 * Holds one page area's rectangle and links it to the region that fills it, so that rendering the
 * area renders that region. The owner is set after construction, once the region exists.
 */
package com.belvovio.comparison.internal.c.a.h.f.layout;

import com.belvovio.comparison.internal.bundled.render.markup.engine.rendering.RenderContext;
import com.belvovio.comparison.internal.bundled.render.markup.engine.sys.base.drawing.LayoutBounds;

public class AreaBlock extends LayoutNode implements RegionPart {

    /**
     * Stays null until setOwner is called, and while it is null render draws nothing.
     */
    private RegionBlock owner;
    private LayoutBounds bounds;
    private boolean flagged;


    public AreaBlock(LayoutBounds bounds) {
        // Keeps its own LayoutBounds instance, filled from the argument through copyTo, rather
        // than holding the caller's object.
        this.bounds = new LayoutBounds();
        bounds.copyTo(this.bounds);
        setFlag(LayoutFlag.FIT_HEIGHT, true);
    }

    public RegionBlock getOwner() {
        return owner;
    }


    public void setOwner(RegionBlock owner) {
        this.owner = owner;
    }


    public boolean isFlagged() {
        return flagged;
    }


    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }


    /**
     * Built from the node's width and height at origin 0,0, not from the stored bounds. For
     * example, width 200 and height 50 give (0, 0, 200, 50).
     */
    public LayoutBounds getBoundsCopy() {
        return new LayoutBounds(0.0F, 0.0F, getWidth(), getHeight());
    }


    public LayoutBounds getBounds() {
        return this.bounds;
    }


    @Override
    public void render(RenderContext target) {
        if (owner != null) {
            owner.render(target);
        }
    }
}
