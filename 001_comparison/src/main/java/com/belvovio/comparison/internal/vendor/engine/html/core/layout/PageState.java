/*
 * Holds four two-dimensional values for one page: position, origin, size and extent. Each starts
 * as a new Point from the no-argument constructor. Every getter returns a copy and every setter
 * stores a copy, so a caller cannot change the stored points through a Point it passed in or got
 * back.
 */
package com.belvovio.comparison.internal.vendor.engine.html.core.layout;

import com.belvovio.comparison.internal.vendor.engine.html.core.platform.system.drawing.Point;

public class PageState {
    private Point position;
    private Point origin;
    private Point size;
    private Point extent;

    public PageState() {
        position = new Point();
        origin = new Point();
        size = new Point();
        extent = new Point();
    }

    public Point getPosition() {
        return this.position.copy();
    }

    public void setPosition(Point value) {
        // Because copy() is called on the argument, passing null throws a NullPointerException
        // here, and the old position is kept.
        this.position = value.copy();
    }

    public Point getOrigin() {
        return this.origin.copy();
    }

    public void setOrigin(Point value) {
        this.origin = value.copy();
    }

    public Point getSize() {
        return this.size.copy();
    }

    public void setSize(Point value) {
        this.size = value.copy();
    }

    public Point getExtent() {
        return this.extent.copy();
    }

    public void setExtent(Point value) {
        this.extent = value.copy();
    }
}
