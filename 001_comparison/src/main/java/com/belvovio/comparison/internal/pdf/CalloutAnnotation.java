/*
 * Keeps a callout box outside one corner of a boundary rectangle and draws a corner mark inside
 * that box. updateAppearances first recomputes the annotation rect through computeRect, using the
 * boundary, the page rect, the corner and the border width, and then lets the base class update.
 * When content is built, buildElements asks getHandlePoints for two segments, one along a
 * horizontal edge and one along a vertical edge of that rect. It strokes them as a single path
 * inside a saved graphics state. Subclasses supply the line length, offset, border width and
 * boundary, and getPosition gives the corner.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.pdf.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.pdf.internal.ms.System.XmpNotSupportedException;
import com.belvovio.comparison.internal.pdf.operators.ClosePath;
import com.belvovio.comparison.internal.c.a.pdf.operators.CmykColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineWidth;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pdf.operators.StrokePath;

import java.util.List;

public abstract class CalloutAnnotation extends AbstractRectAnnotation {
    protected abstract double getLineLength();
    protected abstract double getLineOffset();
    protected abstract double getBorderWidth();
    protected abstract Appearance getBoundary();
    private Corner position;
    public final Corner getPosition() {
        return position;
    }
    @Override
    void updateAppearances()
    {
        // Runs before super.updateAppearances so that the rect is recomputed first.
        updateAppearance();
        super.updateAppearances();
    }

    @Override
    protected void updateAppearance() {
        if (isVisibleOnPage()) {
            return;
        }
        // The new rect is clamped to the page rect, so getPage must return a page at this point.
        setRect(CalloutAnnotation.computeRect(getBoundary(), getPage().getPageRect(), getPosition(), getBorderWidth()));
    }

    // Places a box of at most borderWidth beside the given corner, limited by the page boundary.
    private static Appearance computeRect(Appearance boundary, Appearance pageBoundary, Corner position, double borderWidth) {
        // Each case uses the boundary corner as one corner of the box and extends the box outward
        // by dx and dy. Each of these is NumberRounder.min of borderWidth and the gap to the
        // matching page edge. Example, BottomLeft with boundary llx 100 and lly 10, the page at
        // 0,0 and borderWidth 20: dx is 20 and dy is 10, which gives the box 80,0 to 100,10.
        switch (position) {
            case BottomLeft:
            {
                double dx = NumberRounder.min(borderWidth, boundary.getLlx() - pageBoundary.getLlx());
                double dy = NumberRounder.min(borderWidth, boundary.getLly() - pageBoundary.getLly());
                return new Appearance(boundary.getLlx() - dx, boundary.getLly() - dy, boundary.getLlx(), boundary.getLly());
            }
            case BottomRight:
            {
                double dx = NumberRounder.min(borderWidth, pageBoundary.getUrx() - boundary.getUrx());
                double dy = NumberRounder.min(borderWidth, boundary.getLly() - pageBoundary.getLly());
                return new Appearance(boundary.getUrx(), boundary.getLly() - dy, boundary.getUrx() + dx, boundary.getLly());
            }
            case TopLeft:
            {
                double dx = NumberRounder.min(borderWidth, boundary.getLlx() - pageBoundary.getLlx());
                double dy = NumberRounder.min(borderWidth, pageBoundary.getUry() - boundary.getUry());
                return new Appearance(boundary.getLlx() - dx, boundary.getUry(), boundary.getLlx(), boundary.getUry() + dy);
            }
            case TopRight:
            {
                double dx = NumberRounder.min(borderWidth, pageBoundary.getUrx() - boundary.getUrx());
                double dy = NumberRounder.min(borderWidth, pageBoundary.getUry() - boundary.getUry());
                return new Appearance(boundary.getUrx(), boundary.getUry(), boundary.getUrx() + dx, boundary.getUry() + dy);
            }
        }
        // Reached only for a position that no case matches. A null position fails earlier, because
        // a switch on a null enum throws NullPointerException.
        throw new XmpNotSupportedException();
    }

    protected ItemList<PdfObject> buildElements(AnnotationBase.ChoiceItem choice, AnnotationBase item) {
        ItemList<PdfObject> elements = new ItemList<PdfObject>();
        elements.addItem(new SaveState());
        elements.addItem(new CmykColor(1.0, 1.0, 1.0, 1.0));
        elements.addItem(new LineWidth(1.25));
        getPage().prepareContent();
        // Pass 0 adds the horizontal segment and pass 1 the vertical one. Each segment starts with
        // its own MoveTo, so the two segments form separate subpaths.
        for (int pass = 0; pass < 2; pass++) {
            Point2D[] points = getHandlePoints(pass > 0);
            Point2D start = points[0];
            Point2D end = points[1];
            elements.addItem(new MoveTo(start.getX(), start.getY()));
            elements.addItem(new LineTo(end.getX(), end.getY()));
        }
        elements.addItem(new ClosePath());
        elements.addItem(new StrokePath());
        // Pairs with the SaveState at the top, so the colour and line width set here do not
        // outlast this list.
        elements.addItem(new RestoreState());
        return elements;
    }

    /**
     * Coordinates are relative to the rect, with x from 0 to its width and y from 0 to its height.
     * Both segments lie on the two rect edges that meet at the boundary's corner. Each starts
     * getLineOffset away from that corner and runs getLineLength further away from it. Example,
     * BottomLeft with a 20 by 20 rect, offset 2 and length 10: the first pass gives 18,20 to 8,20
     * and the second gives 20,18 to 20,8.
     */
    private Point2D[] getHandlePoints(boolean secondPass) {
        Point2D start;
        Point2D end;
        if (secondPass) {
            switch (getPosition()) {
                case BottomLeft:
                    start = new Point2D(getRect().getWidth(), getRect().getHeight() - getLineOffset());
                    end = new Point2D(start.getX(), start.getY() - getLineLength());
                    break;
                case BottomRight:
                    start = new Point2D(0, getRect().getHeight() - getLineOffset());
                    end = new Point2D(start.getX(), start.getY() - getLineLength());
                    break;
                case TopLeft:
                    start = new Point2D(getRect().getWidth(), getLineOffset());
                    end = new Point2D(start.getX(), start.getY() + getLineLength());
                    break;
                case TopRight:
                    start = new Point2D(0, getLineOffset());
                    end = new Point2D(start.getX(), start.getY() + getLineLength());
                    break;
                default:
                    throw new XmpNotSupportedException();
            }
        }
        else {
            switch (getPosition()) {
                case BottomLeft:
                    start = new Point2D(getRect().getWidth() - getLineOffset(), getRect().getHeight());
                    end = new Point2D(start.getX() - getLineLength(), start.getY());
                    break;
                case BottomRight:
                    start = new Point2D(getLineOffset(), getRect().getHeight());
                    end = new Point2D(start.getX() + getLineLength(), start.getY());
                    break;
                case TopLeft:
                    start = new Point2D(getRect().getWidth() - getLineOffset(), 0);
                    end = new Point2D(start.getX() - getLineLength(), start.getY());
                    break;
                case TopRight:
                    start = new Point2D(getLineOffset(), 0);
                    end = new Point2D(start.getX() + getLineLength(), start.getY());
                    break;
                default:
                    throw new XmpNotSupportedException();
            }
        }
        return new Point2D[] {start, end};
    }

    @Override
    protected List buildContent(AnnotationBase.ChoiceItem choice, AnnotationBase item) {
        return buildElements(choice, item);
    }

}
