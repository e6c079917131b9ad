/*
 * Captures a Graphics object's rendering settings at construction and writes them back through
 * restoreState. The constructor reads every setting first. Only after that, and only when
 * resetState is true, does it push defaults onto the graphics and fold the captured transform, the
 * page settings and a caller-given matrix into the base transform. Instances can be chained
 * through next, and restoreBaseClip reapplies only the stored clip shape.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D;

import com.belvovio.comparison.internal.shaded.thirdparty.imaging.internal.ms.System.Drawing.Graphics;
import com.belvovio.comparison.internal.shaded.thirdparty.imaging.internal.ms.System.Drawing.Point;
import com.belvovio.comparison.internal.shaded.thirdparty.imaging.internal.ms.System.Drawing.Region;
import com.belvovio.comparison.internal.shaded.thirdparty.imaging.internal.ms.core.System.Drawing.GraphicsUtils;

import java.awt.Shape;

/**
 * Stores a snapshot of the current state of this Graphics object.
 */
public final class GraphicsState {

    /**
     * Gets the next graphics state in the linked list.
     */
    public GraphicsState getNext() {
        return next;
    }

    /**
     * Sets the next graphics state in the linked list.
     */
    public void setNext(GraphicsState value) {
        next = value;
    }


    int compositingMode;
    int compositingQuality;
    Region scaledClip;
    /**
     * This clip shape is set directly on the native object during a restore, separately from
     * scaledClip.
     */
    Shape visibleShape;
    int interpolationMode;
    float pageScale;
    int pageUnit;
    int pixelOffsetMode;
    /**
     * The constructor replaces this initial Point with the graphics' own rendering origin.
     */
    Point renderingOrigin = new Point();
    int smoothingMode;
    Matrix transform;
    Matrix baseTransform;
    int textContrast;
    int textRenderingHint;
    private GraphicsState next = null;

    public GraphicsState(Graphics graphics, Matrix baseMatrix, boolean resetState) {
        this.compositingMode = graphics.getCompositingMode();
        this.compositingQuality = graphics.getCompositingQuality();
        this.scaledClip = graphics.getScaledClip();
        this.visibleShape = graphics.getVisibleShape();
        this.interpolationMode = graphics.getInterpolationMode();
        this.pageScale = graphics.getPageScale();
        this.pageUnit = graphics.getPageUnit();
        this.pixelOffsetMode = graphics.getPixelOffsetMode();
        this.renderingOrigin = graphics.getRenderingOrigin();
        this.smoothingMode = graphics.getSmoothingMode();
        this.transform = graphics.getTransform();
        this.baseTransform = graphics.getBaseTransform();
        this.textContrast = graphics.getTextContrast();
        this.textRenderingHint = graphics.getTextRenderingHint();

        // applyResetState reads transform, pageUnit and pageScale from the fields captured above,
        // so it must run after them.
        if (resetState) {
            applyResetState(graphics, baseMatrix);
        }
    }

    /**
     * Restores the stored state to the graphics.
     */
    public void restoreState(Graphics parent) {
        parent.setCompositingMode(this.compositingMode);
        parent.setCompositingQuality(this.compositingQuality);
        parent.setScaledClip(this.scaledClip);
        parent.setInterpolationMode(this.interpolationMode);
        parent.setPageScale(this.pageScale);
        parent.setPageUnit(this.pageUnit);
        parent.setPixelOffsetMode(this.pixelOffsetMode);
        parent.setRenderingOrigin(this.renderingOrigin);
        parent.setSmoothingMode(this.smoothingMode);
        parent.setTransform(this.transform);
        parent.setBaseTransform(this.baseTransform);
        parent.setTextContrast(this.textContrast);
        parent.setTextRenderingHint(this.textRenderingHint);
        // The native clip comes from visibleShape rather than scaledClip, so both are written
        // back.
        parent.getNativeObject().setClip(this.visibleShape);
    }


    /**
     * Resets the graphics to the default state.
     */
    private void applyResetState(Graphics parent, Matrix matrix) {
        // When no visible shape was captured, the current one is first intersected into the base
        // clip, before the clip is widened to InfiniteRegion below.
        if (this.visibleShape == null) {
            parent.intersectScaledClipWithBase(parent.getVisibleShape());
        }
        // Uses the enum values registered in this package: compositing mode 0 is SourceOver,
        // quality 0 is Default and interpolation 3 is Bilinear.
        parent.setCompositingMode(0);
        parent.setCompositingQuality(0);
        parent.setScaledClip(Region.InfiniteRegion);
        parent.setInterpolationMode(3);
        parent.setPageScale(1);
        parent.setPageUnit(1);
        parent.setPixelOffsetMode(0);
        parent.setSmoothingMode(3);
        // Clears the world transform first. The captured transform, combined with the captured
        // page unit and page scale, is then prepended to the base transform, followed by the given
        // matrix. That matrix must be non-null because getNativeObject is called on it.
        parent.resetTransform();

        parent.prependBaseTransform(GraphicsUtils.getFinalTransform(transform.getNativeObject(), pageUnit, pageScale));

        // Apply the given matrix
        parent.prependBaseTransform(matrix.getNativeObject());
        parent.setTextContrast(4);
        parent.setTextRenderingHint(0);
    }

    /**
     * Restores base clip.
     */
    public void restoreBaseClip(Graphics parent) {
        // Changes only the native clip and leaves every other setting as it is.
        parent.getNativeObject().setClip(this.visibleShape);
    }

}
