package com.belvovio.comparison.ocr;

import com.belvovio.comparison.result.Rectangle;

import java.util.List;

/**
 * Edges, unions and overlaps of the boxes of recognized text.
 */
public final class TopologyRasterizer {

    private TopologyRasterizer() {
    }

    public static double getRight(Rectangle box) {
        return box.getX() + box.getWidth();
    }

    public static double getBottom(Rectangle box) {
        return box.getY() + box.getHeight();
    }

    /**
     * The smallest box that holds all the boxes; an empty box for none.
     */
    public static Rectangle union(List<Rectangle> boxes) {
        if (boxes.isEmpty()) {
            return new Rectangle();
        }
        double left = Double.MAX_VALUE;
        double top = Double.MAX_VALUE;
        double right = -Double.MAX_VALUE;
        double bottom = -Double.MAX_VALUE;
        for (Rectangle box : boxes) {
            left = Math.min(left, box.getX());
            top = Math.min(top, box.getY());
            right = Math.max(right, getRight(box));
            bottom = Math.max(bottom, getBottom(box));
        }
        return new Rectangle(left, top, right - left, bottom - top);
    }

    /**
     * Tells whether the horizontal spans of two boxes meet, edges included.
     */
    public static boolean overlaps(Rectangle first, Rectangle second) {
        return first.getX() <= getRight(second) && second.getX() <= getRight(first);
    }
}
