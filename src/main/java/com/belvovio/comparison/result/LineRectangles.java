package com.belvovio.comparison.result;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the rectangles of the fragments of a line.
 */
public class LineRectangles {
    private boolean multiline;
    private List<Rectangle2D.Float> rectangles;

    /**
     * Initializes a new instance of the {@link LineRectangles} class.
     */
    public LineRectangles() {
        this.setMultiline(false);
        rectangles = new ArrayList<Rectangle2D.Float>();
    }

    /**
     * Gets a value indicating whether this line is multiline.
     * The line becomes multiline when more than one distinct rectangle has been added.
     *
     * @return True if this instance is multiline; otherwise false.
     */
    public boolean isMultiline() {
        return multiline;
    }

    /**
     * Sets a value indicating whether this line is multiline.
     *
     * @param multiline True if this instance is multiline; otherwise false.
     */
    public void setMultiline(boolean multiline) {
        this.multiline = multiline;
    }

    /**
     * Add new rectangle of the fragment of a line.
     *
     * @param rectangle The rectangle
     */
    public void addRectangle(Rectangle2D.Float rectangle) {
        // Uses Rectangle2D equality, so a rectangle with the same coordinates as one already
        // stored is ignored. Duplicates never make a line multiline.
        if (!rectangles.contains(rectangle)) {
            rectangles.add(rectangle);
            // The flag turns on only when a second distinct rectangle arrives, and adding never
            // turns it off again.
            if (rectangles.size() > 1) {
                this.setMultiline(true);
            }
        }
    }

    /**
     * Gets the sum of the height of rectangles if a line is multiline, otherwise 0.
     *
     * @return The total height
     */
    public float getTotalHeight() {
        float totalHeight = 0.0f;
        // A single-rectangle line reports 0, not its own height. For example, heights 10 and 12 on
        // a multiline line give 22.
        if (this.isMultiline()) {
            for (Rectangle2D.Float rectangle : rectangles) {
                totalHeight += rectangle.getHeight();
            }
        }
        return totalHeight;
    }

    /**
     * Get maximum width between rectangles.
     *
     * @return The max width
     */
    public float getMaxWidth() {
        // With no rectangles added this throws IndexOutOfBoundsException. Callers must add at
        // least one rectangle first.
        float width = (float) rectangles.get(0).getWidth();
        for (Rectangle2D.Float rectangle : rectangles) {
            if (width < rectangle.getWidth()) {
                width = (float) rectangle.getWidth();
            }
        }
        return width;
    }
}
