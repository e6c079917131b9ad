package com.belvovio.comparison.internal.drawing.state;

import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

/**
 * The Class GraphicsState.
 */
class GraphicsState {

    /** The transform. */
    private AffineTransform savedTransform;

    /** The transform in effect when the clip was read. */
    private AffineTransform clipTransform;

    /** The clip. */
    private Shape clip;

    /** The stroke. */
    private Stroke stroke;

    /** The paint. */
    private Paint paint;

    /** The font. */
    private Font font;

    /** The composite. */
    private Composite composite;

    /** The rendering hints. */
    private RenderingHints renderingHints;

    /**
     * Instantiates a new graphics state.
     *
     * @param graphics
     *            the graphics for capture
     * @param tempTransform
     *            the temporary transform to drawing in it
     */
    public GraphicsState(Graphics2D graphics, AffineTransform tempTransform) {
        // The current transform is saved first, and the finally block puts it back, so the
        // graphics object leaves with its original transform even if a getter throws.
        this.savedTransform = graphics.getTransform();
        try {
            // The temporary transform is set before reading the other state because Graphics2D
            // reports the clip in the user space of the current transform.
            graphics.setTransform(tempTransform);
            this.clip = graphics.getClip();
            this.clipTransform = graphics.getTransform();
            this.stroke = graphics.getStroke();
            this.paint = graphics.getPaint();
            this.font = graphics.getFont();
            this.composite = graphics.getComposite();
            this.renderingHints = graphics.getRenderingHints();
        } finally {
            graphics.setTransform(this.savedTransform);
        }
    }

    /**
     * Restore.
     *
     * @param graphics
     *            the graphics
     */
    public void restore(Graphics2D graphics) {
        // The clip is set under the transform it was read in, because setClip reads the shape in the
        // current user space; the saved transform is then put back.
        graphics.setTransform(this.clipTransform);
        graphics.setClip(this.clip);
        graphics.setTransform(this.savedTransform);
        graphics.setStroke(this.stroke);
        graphics.setPaint(this.paint);
        graphics.setFont(this.font);
        graphics.setComposite(this.composite);
        graphics.setRenderingHints(this.renderingHints);
    }

    /**
     * Gets the clip.
     *
     * @return the clip
     */
    public Shape getClip() {
        return this.clip;
    }
}
