// Stand-in for the presentation engine's slide comment (stands nowhere in the tree).
package com.belvovio.comparison.internal.shapes;

import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.Date;

public class gf implements Serializable {
    private final gg author;
    private final mk slide;
    private final String text;
    private final Date date;
    private final Point2D.Float position;

    gf(gg author, mk slide, String text, Date date, Point2D.Float position) {
        this.author = author;
        this.slide = slide;
        this.text = text;
        this.date = date == null ? new Date() : date;
        this.position = position == null ? new Point2D.Float() : position;
    }

    public mk maV() {
        return slide;
    }

    public gg maW() {
        return author;
    }

    public String getText() {
        return text;
    }

    public Date maT() {
        return date;
    }

    public Point2D.Float maX() {
        return position;
    }
}
