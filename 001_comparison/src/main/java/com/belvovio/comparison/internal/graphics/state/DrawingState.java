/*
 * Holds mutable drawing state: a clip stored as a path or a region, and a transform made of a base
 * matrix from the subclass and a delta matrix built up by calls. Path and region are kept mutually
 * exclusive by the setters and converted into each other lazily on demand. The combined matrix is
 * cached and cleared by every change to either part. Every delta-changing call first fires the
 * optional callback, so an observer learns of a change before it happens.
 */
package com.belvovio.comparison.internal.graphics.state;

import com.belvovio.comparison.internal.imaging2.Curve2;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.drawing.GraphicsPath;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.regions.RegionConverter;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.runtime.delegates.Action;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.text.TextNode;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.transform.RenderTransform;

public abstract class DrawingState {
    /**
     * Fired before every delta change and reset, but never by setBaseMatrix, the clip setters or
     * the style, alpha and level setters.
     */
    private final Action callback;
    private RenderTransform deltaMatrix;
    private RenderTransform baseMatrix;
    /**
     * Cache of base followed by delta, and null whenever either part may have changed. It is never
     * mutated in place, only replaced, so it can be shared safely.
     */
    private RenderTransform combinedMatrix;
    private GraphicsPath path = null;
    private TextNode region = null;
    private int alpha;
    private Curve2 style = new Curve2();
    private int level;

    /**
     * resetAll runs before callback is assigned and before any subclass constructor body, so an
     * override must not rely on subclass fields.
     */
    protected DrawingState(Action callback) {
        this.resetAll();
        this.callback = callback;
    }

    /**
     * If only a region is held, converts it once and caches the path, after which both fields are
     * set. The path is then returned as a deep copy, so callers cannot alter the cached one.
     */
    public final GraphicsPath getPath() {
        if (this.path == null && this.region != null) {
            this.path = PathConverter.fromRegion(this.region);
        }
        return this.path != null ? this.path.deepClone() : null;
    }

    public final void setPath(GraphicsPath path) {
        this.path = path;
        this.region = null;
    }

    /**
     * Caches the converted region like getPath, but returns the stored object itself, not a copy.
     */
    public final TextNode getRegion() {
        if (this.path != null && this.region == null) {
            this.region = RegionConverter.fromPath(this.path);
        }
        return this.region;
    }

    public final void setRegion(TextNode region) {
        this.path = null;
        this.region = region;
    }

    /**
     * Checks only the field: this is true while a region is held even though getPath would convert
     * it and return a path.
     */
    public final boolean hasNoPath() {
        return this.path == null;
    }

    public final boolean hasNoRegion() {
        return this.region == null;
    }

    /**
     * Creates the base on first use through createBaseMatrix, copies it and appends delta, then
     * caches the result. The returned copy keeps callers from altering the cache.
     */
    public final RenderTransform getTransform() {
        if (this.combinedMatrix == null) {
            if (this.baseMatrix == null) {
                this.baseMatrix = this.createBaseMatrix();
            }
            var matrix = this.baseMatrix.copy();
            if (this.deltaMatrix != null) {
                matrix.append(this.deltaMatrix);
            }

            this.combinedMatrix = matrix;
        }

        return this.combinedMatrix.copy();
    }

    /**
     * Returns the live base object, so changes made through it reach getTransform only after the
     * combined cache is cleared.
     */
    public final RenderTransform getBaseMatrix() {
        if (this.baseMatrix == null) {
            this.baseMatrix = this.createBaseMatrix();
        }

        return this.baseMatrix;
    }

    public final int getAlpha() {
        return this.alpha;
    }

    public final void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public final Curve2 getStyle() {
        return this.style.deepClone();
    }

    public final void setStyle(Curve2 style) {
        this.style = style.deepClone();
    }

    public final int getLevel() {
        return this.level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    /**
     * Fires the callback, then drops the delta and the cache, leaving the transform equal to the
     * base alone.
     */
    public final void reset() {
        this.invokeCallback();
        this.deltaMatrix = null;
        this.combinedMatrix = null;
    }

    /**
     * The matrix is multiplied into the delta in place, so a delta shared with another state would
     * change too; the copying in copyTo and the copy constructor prevents that.
     */
    public final void concatMatrix(RenderTransform matrix, int order) {
        this.invokeCallback();
        this.getOrCreateDeltaMatrix().multiply(matrix, order);
        this.combinedMatrix = null;
    }

    /**
     * The delta is rotated here, not a point added; the boolean is passed on as 1 or 0. The next
     * two methods scale and translate the delta in the same way.
     */
    public final void addPoint(float value, boolean isQuadratic) {
        this.invokeCallback();
        this.getOrCreateDeltaMatrix().rotate(value, isQuadratic ? 1 : 0);
        this.combinedMatrix = null;
    }

    public final void addControlPoint(float cpX, float cpY, boolean isSquareEnabled) {
        this.invokeCallback();
        this.getOrCreateDeltaMatrix().scale(cpX, cpY, isSquareEnabled ? 1 : 0);
        this.combinedMatrix = null;
    }

    public final void addEndPoint(float cpX, float cpY, boolean isSquareEnabled) {
        this.invokeCallback();
        this.getOrCreateDeltaMatrix().translate(cpX, cpY, isSquareEnabled ? 1 : 0);
        this.combinedMatrix = null;
    }

    public final void setDeltaMatrix(RenderTransform value) {
        this.invokeCallback();
        this.deltaMatrix = value;
        this.combinedMatrix = null;
    }

    public final void setBaseMatrix(RenderTransform value) {
        this.baseMatrix = value;
        this.combinedMatrix = null;
    }

    /**
     * Copies the matrices and the clip into target, leaving its style, alpha, level and callback
     * as they are. If this state has no base yet, target keeps its own base.
     */
    public final void copyTo(DrawingState target) {
        target.deltaMatrix = this.deltaMatrix != null ? this.deltaMatrix.copy() : null;

        if (this.baseMatrix != null) {
            target.baseMatrix = this.baseMatrix.copy();
        }

        target.combinedMatrix = this.combinedMatrix != null ? this.combinedMatrix.copy() : null;

        // The path is shared by reference while the region is deep-cloned, so the path must not be
        // altered in place after copying.
        target.path = this.path;

        target.region = this.region != null ? this.region.deepClone() : null;
    }

    protected abstract RenderTransform createBaseMatrix();

    protected void resetAll() {
        this.deltaMatrix = null;
        this.baseMatrix = null;
        this.combinedMatrix = null;
        this.path = null;
        this.region = null;
    }

    protected final void clearBaseAndCombined() {
        this.baseMatrix = null;
        this.combinedMatrix = null;
    }

    protected final void clearDeltaAndCombined() {
        this.deltaMatrix = null;
        this.combinedMatrix = null;
    }

    protected final void clearCombined() {
        this.combinedMatrix = null;
    }

    private RenderTransform getOrCreateDeltaMatrix() {
        if (this.deltaMatrix == null) {
            this.deltaMatrix = new RenderTransform();
        }

        return this.deltaMatrix;
    }

    private void invokeCallback() {
        if (this.callback != null) {
            this.callback.invoke();
        }

    }

    /**
     * Shares base, combined, path and region with the source but copies delta, because delta is
     * the only one mutated in place. Style is copied into the fresh Curve2 from the field
     * initializer, and resetAll is not called.
     */
    protected DrawingState(DrawingState state) {
        state.style.copyTo(this.style);
        this.alpha = state.alpha;
        this.level = state.level;
        this.path = state.path;
        this.region = state.region;
        this.callback = state.callback;
        this.baseMatrix = state.baseMatrix;
        this.combinedMatrix = state.combinedMatrix;
        this.deltaMatrix = state.deltaMatrix != null ? state.deltaMatrix.copy() : null;
    }
}
