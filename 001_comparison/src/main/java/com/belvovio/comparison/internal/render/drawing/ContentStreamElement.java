/*
 * Draws a stored byte array as an image through the render context's graphics, using a private
 * copy of the graphics state taken at construction. When the matrix is not the identity, draw
 * wraps the drawing in saveState/restoreState and multiplies the matrix into the current state, so
 * the transform applies to this image alone.
 */
package com.belvovio.comparison.internal.render.drawing;

import com.belvovio.comparison.internal.vendor.base.markup.core.context.RenderContext;
import com.belvovio.comparison.internal.vendor.base.markup.core.platform.system.drawing.GraphicsState;
import com.belvovio.comparison.internal.vendor.base.markup.core.platform.system.drawing.drawing2d.Matrix;
import com.belvovio.comparison.internal.c.a.h.imaging.GraphicsContext;

/**
 * Represents an image serialized to byte array
 **/
public class ContentStreamElement extends DrawableElement {

    private byte[] contentBytes;
    private GraphicsState graphicsState = new GraphicsState();
    private Matrix matrix;

    public ContentStreamElement(byte[] contentBytes, GraphicsState graphicsState, Matrix matrix) {
        this.contentBytes = contentBytes;
        // Copying into the field's own instance keeps later changes to the caller's state from
        // reaching this element.
        graphicsState.copyTo(this.graphicsState);
        this.matrix = matrix;
    }

    @Override
    public void draw(RenderContext context) {
        if (!matrix.isIdentity()) {
            context.getGraphics().saveState();
            context.getGraphics().getState().multiply(matrix);
        }
        context.getGraphics().drawImage(contentBytes, 6, GraphicsContext.copy(graphicsState.getValue()).getValue());
        if (!matrix.isIdentity())
            context.getGraphics().restoreState();
    }

    @Override
    public GraphicsState getGraphicsState() {
        return graphicsState;
    }
}
