/*
 * Presents a PDF annotation's rectangle as a position and reads it from the annotation on each
 * call. setOffset moves the rectangle by subtracting x from both X edges and y from both Y edges.
 */
package com.belvovio.comparison.pdf;

import com.belvovio.comparison.internal.pdf.annotation2.PdfAnnotation;
import com.belvovio.comparison.internal.lib.engine.pd.Rectangle2;
import com.belvovio.comparison.pdf.contracts.IPdfPosition;

public class RectangleAdapter implements IPdfPosition
{
    private final PdfAnnotation element;

    public RectangleAdapter(PdfAnnotation element)
    {
        this.element = element;
    }

    @Override
    public double getLLY()
    {
        return element.getRect().getLLY();
    }

    @Override
    public void setOffset(double x, double y)
    {
        // An offset of (10, 5) turns (100, 200, 150, 260) into (90, 195, 140, 255).
        element.setRect(new Rectangle2(element.getRect().getLLX() - x, element.getRect().getLLY() - y, element.getRect().getURX() - x, element.getRect().getURY() - y));
    }

    public Rectangle2 getRectangle()
    {
        return element.getRect();
    }
}
