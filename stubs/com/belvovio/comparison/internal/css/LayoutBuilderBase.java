// Stand-in for the engine's base of layout builders (internal.css.LayoutBuilderBase), which stands
// nowhere in the tree: the laid-out bounds of a node on its page, the transform that places them,
// and the document. The bounding rectangle is that of the transformed bounds.
package com.belvovio.comparison.internal.css;

import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

public abstract class LayoutBuilderBase {
    private Rectangle2D.Float bounds = new Rectangle2D.Float();
    private AffineTransform transform = new AffineTransform();
    private Document3<?> document;

    protected void setBounds(Rectangle2D.Float value) {
        bounds = value;
    }

    protected void setTransform(AffineTransform value) {
        transform = value;
    }

    protected void setDocument(Document3<?> value) {
        document = value;
    }

    public Rectangle2D.Float getBoundingRectangle() {
        Rectangle2D box = transform.createTransformedShape(bounds).getBounds2D();
        return new Rectangle2D.Float((float) box.getX(), (float) box.getY(), (float) box.getWidth(), (float) box.getHeight());
    }
}
