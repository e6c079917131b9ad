package com.belvovio.comparison.result;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Contains a list of rectangle's on the current lines when one line in document was changed
 */
public class LineBoxes {

    /**
     * Whether the changed line spans multiple boxes
     */
    private boolean multiline;

    /**
     * Is multiline changed line
     *
     * @return true on is multiline changed line else false
     */
    public boolean isMultiline() {
        return multiline;
    }

    public void setMultiline(boolean multiline) {
        this.multiline = multiline;
    }

    /**
     * Add box
     *
     * @param box box to add
     */
    public void addBox(Rectangle2D.Float box) {
        // Duplicates are found with Rectangle2D.Float equals, so adding an equal box again neither
        // grows the list nor marks the line multiline.
        if (boxes.contains(box)) {
            return;
        }
        boxes.add(box);
        if (boxes.size() > 1) {
            setMultiline(true);
        }
    }

    /**
     * Get total height of all boxes
     * @return float - total height
     */
    public float getTotalHeight()
    {
        float height = 0;
        // Heights are summed only for multiline lines. One box of height 12 gives 0, while boxes
        // of 12 and 8 give 20.
        if (isMultiline())
        {
            for (Rectangle2D.Float box : boxes)
            {
                height += box.getHeight();
            }
        }
        return height;
    }

    /**
     * Max width of boxes
     * @return float - max width of Boxes
     */
    public float getMaxWidth()
    {
        // Needs at least one box. With an empty list, get(0) throws IndexOutOfBoundsException.
        float maxWidth = (float) boxes.get(0).getWidth();

        for (Rectangle2D.Float box : boxes)
        {
            if (maxWidth < box.getWidth())
            {
                maxWidth = (float) box.getWidth();
            }
        }

        return maxWidth;
    }

    /**
     * List of boxes
     */
    private List<Rectangle2D.Float> boxes;

    public LineBoxes() {
        setMultiline(false);
        boxes = new ArrayList<>();
    }
}
