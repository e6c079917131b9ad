/*
 * Adapts an ElementBase to the DwfWhipDrawable interface: the wrapped element is visible from
 * construction, and its 2D minimum and maximum points become Cad3DPoint extents, while subclasses
 * choose the converter and the copy behaviour.
 */
package com.belvovio.comparison.internal.drawing.drawable;

import com.belvovio.comparison.internal.components.imaging.cad.Point2D2;
import com.belvovio.comparison.internal.drawing.path.ElementBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;

abstract class ElementDrawable extends DwfWhipDrawable {
    private ElementBase element;

    protected ElementDrawable(ElementBase element) {
        this.setVisible(true);
        this.setElement(element);
    }

    @Override
    public Cad3DPoint getMinPoint() {
        Point2D2 tmp = this.getElement().minPoint();

        // A bound lying at the origin counts as no bound, so callers get null instead of a zero
        // point.
        if (tmp.isZero()) {
            return null;
        }

        return new Cad3DPoint(tmp.getX(), tmp.getY());
    }

    @Override
    public Cad3DPoint getMaxPoint() {
        Point2D2 tmp = this.getElement().maxPoint();

        if (tmp.isZero()) {
            return null;
        }

        return new Cad3DPoint(tmp.getX(), tmp.getY());
    }

    public final ElementBase getElement() {
        return this.element;
    }

    private void setElement(ElementBase value) {
        this.element = value;
    }
}
