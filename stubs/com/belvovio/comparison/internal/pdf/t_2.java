package com.belvovio.comparison.internal.pdf;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF engine's artifact of a page: a header, footer or watermark (llv) with its
 * text, content operators (llw), form (llx), position (lly), rectangle, rotation and opacity.
 * Pages list no artifacts (see Page2.luN), so none is made.
 */
public class t_2 {
    /** Kinds of artifacts. */
    public enum a {
        Header,
        Footer,
        Watermark,
        Background
    }

    private final a kind;
    private final String text;
    private final List<PdfObject> elements;
    private final id form;
    private final Rectangle rect;
    private final double rotation;
    private final double opacity;

    t_2(a kind, String text, List<PdfObject> elements, id form, Rectangle rect, double rotation, double opacity) {
        this.kind = kind;
        this.text = text;
        this.elements = new ArrayList<PdfObject>(elements);
        this.form = form;
        this.rect = rect;
        this.rotation = rotation;
        this.opacity = opacity;
    }

    public a llv() {
        return kind;
    }

    public String getText() {
        return text;
    }

    public List<PdfObject> llw() {
        return elements;
    }

    public id llx() {
        return form;
    }

    /** The lower left corner. */
    public Point2D lly() {
        return new Point2D.Double(rect.lwv(), rect.lww());
    }

    public Rectangle lkS() {
        return rect;
    }

    public double getRotation() {
        return rotation;
    }

    public double getOpacity() {
        return opacity;
    }
}
