/*
 * Base type for anything that can be drawn into a RenderContext and report a GraphicsState. By
 * default an element has no children (getChildren returns null) and its state does not depend on
 * the context; dispose runs the dispose(boolean) hook with true before handing the element to
 * ResourceReleaser.release.
 */
package com.belvovio.comparison.internal.render.drawing;

import com.belvovio.comparison.internal.vendor.base.markup.core.context.RenderContext;
import com.belvovio.comparison.internal.vendor.base.markup.core.platform.system.Disposable;
import com.belvovio.comparison.internal.vendor.base.markup.core.platform.system.ResourceReleaser;
import com.belvovio.comparison.internal.vendor.base.markup.core.platform.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.vendor.base.markup.core.platform.system.drawing.GraphicsState;

public abstract class DrawableElement implements Disposable {
    public ElementList<ChildElement> getChildren() {
        return null;
    }

    public abstract void draw(RenderContext renderContext);

    public abstract GraphicsState getGraphicsState();

    public GraphicsState getStateFor(RenderContext renderContext) {
        return getGraphicsState();
    }

    @Override
    public void dispose() {
        dispose(true);
        ResourceReleaser.release(this);
    }

    /**
     * Override point called by dispose() with true; it does nothing here.
     */
    protected void dispose(boolean disposing) {
    }
}
