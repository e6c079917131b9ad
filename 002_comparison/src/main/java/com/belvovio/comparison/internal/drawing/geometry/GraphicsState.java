/*
 * Captures a renderer's stroke, fill, paint, clip, line, dash, transform, flatness and alpha
 * settings in one object and writes them back with apply. When the constructor is asked for
 * defaults, it records the current values first and then resets the renderer. The object therefore
 * holds the state from before the reset, and apply undoes the reset. restoreClip writes back only
 * the clip.
 */
package com.belvovio.comparison.internal.drawing.geometry;

import com.belvovio.comparison.internal.render.engine.shapes.platform.awt.adapters.graphics.ColorConverter;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.BaseRenderer;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.ClipArea;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.IntPoint;

import java.awt.Shape;

/**
 * Stores a snapshot of graphics state.
 */
public final class GraphicsState {
    /**
     * Stroke mode.
     */
    int strokeMode;

    /**
     * Fill mode.
     */
    int fillMode;

    /**
     * Paint.
     */
    ClipArea paint;

    /**
     * Clip.
     */
    Shape clip;

    /**
     * Line width.
     */
    int lineWidth;

    /**
     * Miter limit.
     */
    float miterLimit;

    /**
     * Line cap.
     */
    int lineCap;

    /**
     * Line join.
     */
    int lineJoin;

    /**
     * Dash pattern.
     */
    IntPoint dashPattern = new IntPoint();

    /**
     * Dash phase.
     */
    int dashPhase;

    /**
     * Flatness.
     */
    int flatness;

    /**
     * Stroke alpha.
     */
    int strokeAlpha;

    /**
     * Local transform.
     */
    Matrix localTransform;

    /**
     * Transform.
     */
    Matrix transform;

    public GraphicsState getParent() {
        return parent;
    }

    public void setParent(GraphicsState value) {
        parent = value;
    }

    private GraphicsState parent = null;

    /**
     * Initializes a new instance of the GraphicsState class.
     *
     * @param renderer   The renderer.
     * @param initialCtm The initial transform matrix.
     * @param setDefaultValues Indicates whether to use default values.
     */
    public GraphicsState(BaseRenderer renderer, Matrix initialCtm, boolean setDefaultValues) {
        this.strokeMode = renderer.getStrokeMode();
        this.fillMode = renderer.getFillMode();
        this.paint = renderer.getPaint();
        this.clip = renderer.getGraphics().getClip();
        this.lineWidth = renderer.getLineWidth();
        this.miterLimit = renderer.getMiterLimit();
        this.lineCap = renderer.getLineCap();
        this.lineJoin = renderer.getLineJoin();
        this.dashPattern = renderer.getDashPattern();
        this.dashPhase = renderer.getDashPhase();
        this.localTransform = renderer.getLocalTransform();
        this.transform = renderer.getTransform();
        // A missing transform is replaced with a copy of the shared IDENTITY matrix, so later
        // changes to this state's transform cannot alter the constant.
        if (transform == null) {
            transform = Matrix.IDENTITY.copy();
        }
        this.flatness = renderer.getFlatness();
        this.strokeAlpha = renderer.getStrokeAlpha();

        // Defaults are applied only after every field has been captured, so the snapshot reflects
        // the renderer as it was before.
        if (setDefaultValues) {
            initDefaults(renderer, initialCtm);
        }
    }

    /**
     * Applies the graphics state to the renderer.
     *
     * @param renderer The renderer.
     */
    public void apply(BaseRenderer renderer) {
        renderer.setStrokeMode(this.strokeMode);
        renderer.setFillMode(this.fillMode);
        renderer.setPaint(this.paint);
        renderer.setLineWidth(this.lineWidth);
        renderer.setMiterLimit(this.miterLimit);
        renderer.setLineCap(this.lineCap);
        renderer.setLineJoin(this.lineJoin);
        renderer.setDashPattern(this.dashPattern);
        renderer.setDashPhase(this.dashPhase);
        renderer.setLocalTransform(this.localTransform);
        renderer.setTransform(this.transform);
        renderer.setFlatness(this.flatness);
        renderer.setStrokeAlpha(this.strokeAlpha);
        // The clip is set directly on the renderer's graphics object rather than through a
        // renderer setter.
        renderer.getGraphics().setClip(this.clip);
    }

    /**
     * Initializes to default values.
     *
     * @param renderer   The renderer.
     * @param initialCtm The initial transform matrix.
     */
    private void initDefaults(BaseRenderer renderer, Matrix initialCtm) {
        // A renderer without a clip is first given its clip bounds as the clip shape; the
        // snapshot's clip field stays null.
        if (this.clip == null) {
            renderer.setClipShape(renderer.getClipBounds());
        }

        renderer.setStrokeMode(0);
        renderer.setFillMode(0);
        renderer.setPaint(ClipArea.DEFAULT);
        renderer.setLineWidth(3);
        renderer.setMiterLimit(1.0F);
        renderer.setLineCap(1);
        renderer.setLineJoin(0);
        renderer.setDashPhase(3);
        // The transform is rebuilt from identity in two steps. First comes the local transform,
        // adjusted by ColorConverter using the captured line cap and miter limit rather than the
        // new defaults. Then the initial matrix is concatenated.
        renderer.resetTransform();
        renderer.concatTransform(ColorConverter.adjustTransform(this.localTransform.getTransform(), this.lineCap, this.miterLimit));
        renderer.concatTransform(initialCtm.getTransform());
        renderer.setFlatness(4);
        renderer.setStrokeAlpha(0);
    }

    /**
     * Unlike apply, this leaves every other renderer setting as it is.
     */
    public void restoreClip(BaseRenderer renderer) {
        renderer.getGraphics().setClip(clip);
    }
}
