package com.belvovio.comparison.internal.pdf;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF engine's text segment: a piece of text in one text state (llD), with its
 * rectangle (lkS), position (lAO), its characters (lCa) and an optional
 * hyperlink. Segments read from a page carry the geometry found by the text reader (see ht); new
 * segments are measured from their font when drawn.
 */
public class hH {
    private String text;
    private hK state;
    private Rectangle rect;
    private fB position = new fB(0, 0);
    private final List<Rectangle> charRects = new ArrayList<Rectangle>();
    private Object hyperlink;

    public hH() {
        this("");
    }

    public hH(String text) {
        this.text = text == null ? "" : text;
        this.state = new hK();
        this.state.e(bT.byName("Helvetica"));
    }

    hH(String text, hK state, Rectangle rect, fB position, List<Rectangle> charRects) {
        this.text = text;
        this.state = state;
        this.rect = rect;
        this.position = position;
        this.charRects.addAll(charRects);
    }

    public String getText() {
        return text;
    }

    public void cq(String value) {
        text = value == null ? "" : value;
    }

    /** The rectangle of the segment; a zero box for a segment that was never placed. */
    public Rectangle lkS() {
        return rect != null ? rect : new Rectangle(position.lrz(), position.lrA(), position.lrz(), position.lrA());
    }

    public hK llD() {
        return state;
    }

    /** Sets the text state. */
    public void i(hK value) {
        state = value;
    }

    public fB lAO() {
        return position;
    }

    /** The characters of the segment. */
    public ab lCa() {
        return new ab(charRects);
    }

    public Object getHyperlink() {
        return hyperlink;
    }

    public void setHyperlink(Object value) {
        hyperlink = value;
    }
}
