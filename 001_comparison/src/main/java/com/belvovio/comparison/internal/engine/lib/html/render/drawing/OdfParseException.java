/*
 * A root drawable that brackets the drawing of its content with the device's beginDocument and
 * endDocument; the finally block makes endDocument run even when drawing throws. Its constructors
 * build the DrawingContext it exposes, either from a graphics state or from a fixed size. The
 * no-argument constructor leaves the context null.
 */
package com.belvovio.comparison.internal.engine.lib.html.render.drawing;

import com.belvovio.comparison.internal.c.a.h.imaging.GraphicsState2;
import com.belvovio.comparison.internal.engine.lib.html.render.context.RenderContext;
import com.belvovio.comparison.internal.engine.lib.html.render.graphics.DrawingContext;
import com.belvovio.comparison.internal.engine.lib.html.render.graphics.SizedDrawingContext;
import com.belvovio.comparison.internal.css.units.Size2;

public class OdfParseException extends RenderingSettings<ContentElement> {
	private DrawingContext context;

    public OdfParseException() {
    }

    public OdfParseException(GraphicsState2 g) {
        setContext(DrawingContext.create(g, this));
    }

    public OdfParseException(Size2 s) {
        setContext(new SizedDrawingContext(s, this));
    }

    @Override
    public void draw(RenderContext g) {
        try {
            g.getDevice().beginDocument(g.getDocument());
            super.draw(g);
        } finally {
            g.getDevice().endDocument();
        }
    }

    public DrawingContext getContext() {
        return context;
    }

    private void setContext(DrawingContext value) {
        context = value;
    }
}
