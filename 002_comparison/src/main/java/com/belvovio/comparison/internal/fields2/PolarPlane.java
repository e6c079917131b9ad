/*
 * Lays out an elliptical plot region inside given bounds, keeping four paddings and the two radii
 * of the ellipse left in the middle. The radii are cached as NaN and recomputed on demand from the
 * inner area. computeRadii can itself grow the paddings, so every padding change made here resets
 * both radii to NaN. The constructor applies a minimum padding, centres the ellipse, then shifts
 * it up by the 3D depth offset. adjustForOverflow later grows the paddings when drawn content
 * spills past the bounds, and point lookups throw.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.IntParser;
import com.belvovio.comparison.internal.datetime.LongUtil;
import com.belvovio.comparison.internal.datetime.TextNode;

final class PolarPlane implements PlotPlane
{
    /**
     * NaN marks the value as stale; getBaseRadius and getTiltRadius recompute it on first read.
     */
    private float baseRadius;
    private float tiltRadius;
    private float paddingLeft;
    private float paddingRight;
    private float paddingTop;
    private float paddingBottom;
    private float defaultPadding;
    private ChartModel chartModel;
    private TextNode bounds;
    private ChartContext context;
    private long handle;
    private boolean paddingDisabled;
    
    PolarPlane(final ChartModel chartModel, final ChartContext chartContext, final TextNode textNode, final long handle, final boolean paddingDisabled) throws Exception {
        this.baseRadius = Float.NaN;
        this.tiltRadius = Float.NaN;
        this.chartModel = chartModel;
        this.context = chartContext;
        if (this.chartModel.getView3D() != null && !this.chartModel.getView3D().isOrthographic()) {
            this.context.getTheme().getWarnings().warn(1, 2, "Perspective view of 3D charts is not supported.");
        }
        this.handle = handle;
        this.bounds = textNode;
        // Ten units converted by CharUtil.toPoints act as the minimum padding on every side unless
        // padding is disabled.
        this.defaultPadding = CharUtil.toPoints(10);
        this.paddingDisabled = paddingDisabled;
        if (!this.paddingDisabled) {
            this.ensurePadding(this.defaultPadding, this.defaultPadding, this.defaultPadding, this.defaultPadding);
        }
        // Adds half the width left beside the ellipse to the left side. For example, bounds width
        // 200 with 10 padding on each side gives inner width 180, and a tilt radius of 50 adds 40,
        // so left and right both become 50.
        this.paddingLeft += (this.getInnerWidth() - this.getTiltRadius() * 2.0f) / 2.0f;
        this.paddingRight = this.paddingLeft;
        // The same centring is done vertically. Then the depth offset moves the ellipse up: the
        // bottom gets it added and the top loses it, leaving room below for the 3D side.
        this.paddingTop += (this.getInnerHeight() - this.getBaseRadius() * 2.0f) / 2.0f;
        this.paddingBottom = this.paddingTop + this.getDepthOffset();
        this.paddingTop -= this.getDepthOffset();
        // The radii were computed against the paddings before centring, so they are cleared and
        // will be recomputed from the final paddings.
        this.baseRadius = Float.NaN;
        this.tiltRadius = Float.NaN;
    }
    
    /**
     * Grows the paddings so content with the given extent, in the same coordinates as the bounds,
     * fits. Returns true only when a side changed, and false when padding is disabled, the extent
     * is empty or nothing overflows.
     */
    final boolean adjustForOverflow(final TextNode textNode) {
        if (this.paddingDisabled) {
            return false;
        }
        if (textNode.isEmpty()) {
            return false;
        }
        final float overflowLeft = -textNode.getX();
        // Right overflow equals x plus width minus the bounds width. For example, bounds width 200
        // and content from x -5 with width 215 give 5 on the left and 10 on the right.
        final float overflowRight = textNode.getWidth() - (this.bounds.getWidth() + overflowLeft);
        final float overflowTop = -textNode.getY();
        final float overflowBottom = textNode.getHeight() - (this.bounds.getHeight() + overflowTop);
        if (overflowLeft <= 0.0f && overflowRight <= 0.0f && overflowTop <= 0.0f && overflowBottom <= 0.0f) {
            return false;
        }
        if (overflowLeft > 0.0f) {
            this.paddingLeft += overflowLeft;
        }
        if (overflowRight > 0.0f) {
            this.paddingRight += overflowRight;
        }
        if (overflowTop > 0.0f) {
            this.paddingTop += overflowTop;
        }
        if (overflowBottom > 0.0f) {
            this.paddingBottom += overflowBottom;
        }
        // Left and right are set to the larger of the two so the ellipse stays centred. Top and
        // bottom are only evened when there is no depth offset, since that offset keeps them
        // unequal.
        this.paddingLeft = Math.max(this.paddingLeft, this.paddingRight);
        this.paddingRight = this.paddingLeft;
        if (IntParser.isZero(this.getDepthOffset())) {
            this.paddingTop = Math.max(this.paddingTop, this.paddingBottom);
            this.paddingBottom = this.paddingTop;
        }
        this.baseRadius = Float.NaN;
        this.tiltRadius = Float.NaN;
        return true;
    }
    
    final float getBaseRadius() {
        if (Float.isNaN(this.baseRadius)) {
            this.computeRadii();
        }
        return this.baseRadius;
    }
    
    final float getTiltRadius() {
        if (Float.isNaN(this.tiltRadius)) {
            this.computeRadii();
        }
        return this.tiltRadius;
    }
    
    // Fits the rotated ellipse into the inner area and moves the spare space into the padding.
    private void computeRadii() {
        // With no rotation the ellipse is a circle whose radius is half the smaller inner side.
        if (this.getRotationAngle() == 0) {
            this.baseRadius = Math.min(this.getInnerHeight() / 2.0f, this.getInnerWidth() / 2.0f);
            this.tiltRadius = this.baseRadius;
        }
        else {
            final float halfHeight = this.getInnerHeight() / 2.0f;
            final float halfWidth = this.getInnerWidth() / 2.0f;
            // The vertical radius is the larger half side scaled by the sine of the rotation. For
            // example, inner 200 by 100 at 30 degrees gives 100 * 0.5 = 50, which fits the half
            // height of 50, so the radii are 50 and 100 and the padding grows by 0.
            final float projected = Math.max(halfHeight, halfWidth) * (float)Math.sin(IntParser.toRadians(this.getRotationAngle()));
            if (projected <= halfHeight) {
                this.baseRadius = projected;
                this.tiltRadius = halfWidth;
                this.paddingTop += halfHeight - projected;
                this.paddingBottom += halfHeight - projected;
            }
            else {
                // When the projection is taller than the inner area, the half height caps the
                // vertical radius and the width is scaled by the same ratio. At 90 degrees the
                // same inner area projects to 100, so both radii become 50, the left padding grows
                // by 50 and the right is set equal to it.
                this.baseRadius = halfHeight;
                this.tiltRadius = halfWidth * (halfHeight / projected);
                this.paddingLeft += halfWidth - this.tiltRadius;
                this.paddingRight = this.paddingLeft;
            }
        }
    }
    
    @Override
    public final long getPointAt(final float x, final float y) {
        // Only the centre is available from this plane; the point and skip-point methods always
        // throw.
        throw new UnsupportedOperationException("Getting points is not supported for this type of plane.");
    }
    
    @Override
    public final long getPoint(final float x, final float y, final boolean flag) {
        throw new UnsupportedOperationException("Getting points is not supported for this type of plane.");
    }
    
    @Override
    public final long[] getSeriesPoints(final NodeImpl nodeImpl) {
        throw new UnsupportedOperationException("Getting points is not supported for this type of plane.");
    }
    
    @Override
    public final boolean[] getSkipPoints(final NodeImpl nodeImpl) {
        throw new UnsupportedOperationException("Getting skip points is not supported for this type of plane.");
    }
    
    @Override
    public final long getCenter() {
        // Packs the middle of the inner area, offset by the left and top paddings, into one long
        // through LongUtil.pack.
        return LongUtil.pack(this.getInnerWidth() / 2.0f + this.paddingLeft, this.getInnerHeight() / 2.0f + this.paddingTop);
    }
    
    @Override
    public final void ensurePadding(final float paddingLeft, final float paddingRight, final float paddingTop, final float paddingBottom) {
        this.paddingLeft = Math.max(this.paddingLeft, paddingLeft);
        this.paddingRight = Math.max(this.paddingRight, paddingRight);
        this.paddingTop = Math.max(this.paddingTop, paddingTop);
        this.paddingBottom = Math.max(this.paddingBottom, paddingBottom);
    }
    
    @Override
    public final TextNode getPlotBounds() {
        return TextNode.EMPTY;
    }
    
    @Override
    public final void beginLayout() {
    }
    
    @Override
    public final void performLayout() {
    }
    
    @Override
    public final void endLayout() {
    }
    
    @Override
    public final int getPlaneType() {
        return 3;
    }
    
    private float getInnerWidth() {
        return this.bounds.getWidth() - (this.paddingLeft + this.paddingRight);
    }
    
    private float getInnerHeight() {
        return this.bounds.getHeight() - (this.paddingTop + this.paddingBottom);
    }
    
    @Override
    public final float getPaddingLeft() {
        return this.paddingLeft;
    }
    
    @Override
    public final float getPaddingRight() {
        return this.paddingRight;
    }
    
    @Override
    public final float getPaddingTop() {
        return this.paddingTop;
    }
    
    @Override
    public final float getPaddingBottom() {
        return this.paddingBottom;
    }
    
    @Override
    public final TextNode getBounds() {
        return this.bounds;
    }
    
    final boolean isPaddingDisabled() {
        return this.paddingDisabled;
    }
    
    final long getHandle() {
        return this.handle;
    }
    
    final float getDepthOffset() {
        // Without a 3D view there is no depth offset.
        if (this.chartModel.getView3D() == null) {
            return 0.0f;
        }
        // Scales the inner width by the cosine of the rotation and by depthPercent / 1000; width
        // 200, rotation 0 and depthPercent 100 give 20. The value follows the current paddings, so
        // it changes whenever they do.
        return this.getInnerWidth() * (float)Math.cos(IntParser.toRadians(this.getRotationAngle())) * this.chartModel.getView3D().getDepthPercent() / 1000.0f;
    }
    
    final View3D get3DView() {
        return this.chartModel.getView3D();
    }
    
    private int getRotationAngle() {
        // Rotation is 0 without a 3D view, which sends computeRadii down the circle case.
        if (this.chartModel.getView3D() == null) {
            return 0;
        }
        return this.chartModel.getView3D().getRotation();
    }
}
