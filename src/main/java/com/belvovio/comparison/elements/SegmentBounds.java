/*
 * Groups text fragments and derives two summaries from them. computeBounds takes the union of the
 * fragments' rectangles, and computeMedian takes the median of each fragment's lAP().lrA() value
 * plus the smallest lAP().lrz(). alignOffsetTo then sets the offset from this group's median and
 * another's, unless flagA is set, so computeMedian should run on both groups first. Both compute
 * methods do nothing on an empty list.
 */
package com.belvovio.comparison.elements;

import com.belvovio.comparison.internal.pdf.Rectangle;
import com.belvovio.comparison.internal.pdf.TextFragment;
import com.belvovio.comparison.logging.ComparisonLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SegmentBounds {

    private Rectangle bounds;

    private List<TextFragment> segments;

    private boolean flagA;
    private boolean flagB;
    private boolean flagC;

    private double offset;

    private double median;
    private double minX;

    public SegmentBounds() {
        setSegments(new ArrayList<TextFragment>());
        setBounds(new Rectangle(0.0, 0.0, 0.0, 0.0));
        setFlagA(false);
        setFlagB(false);
        setOffset((double)0);
        setFlagC(false);
    }

    public boolean getFlagC() {
        return flagC;
    }
    public void setFlagC(boolean value) {
        flagC = value;
    }

    public final Rectangle getBounds() {
        return bounds;
    }
    public final void setBounds(Rectangle value) {
        bounds = value;
    }

    public final List<TextFragment> getSegments() {
        return segments;
    }
    public final void setSegments(List<TextFragment> value) {
        segments = value;
    }

    public final boolean getFlagA() {
        return flagA;
    }
    public final void setFlagA(boolean value) {
        flagA = value;
    }

    public final void setFlagB(boolean value) {
        flagB = value;
    }

    public final void setOffset(double value) {
        offset = value;
    }

    public final double getMedian() {
        return median;
    }

    /**
     * The offset is the other group's median minus this one's, for example 120 - 100 = 20.
     */
    public final void alignOffsetTo(SegmentBounds bounds) {
        if (!getFlagA()) {
            setOffset(bounds.getMedian() - this.getMedian());
        }
    }

    public final void computeBounds() {
        if (getSegments().isEmpty()) {
            return;
        }

        // Starting from the extreme doubles lets the first fragment set all four edges.
        double llx = Double.MAX_VALUE, lly = Double.MAX_VALUE, urx = -1.79769313486231570e+308, ury = -1.79769313486231570e+308;
        for (TextFragment segment : getSegments()) {
            // A null fragment stops the scan: a warning is logged and the earlier bounds stay as
            // they were.
            if (segment == null) {
                ComparisonLogger.warning("Restrictions connected to unlicensed version of BelvoVio.Comparison were applied.");
                return;
            }
            Rectangle b = segment.lkS();
            llx = Math.min(llx, b.lwv());
            lly = Math.min(lly, b.lww());
            urx = Math.max(urx, b.lwx());
            ury = Math.max(ury, b.lwy());
        }
        setBounds(new Rectangle(llx, lly, urx, ury));
    }

    public final void computeMedian() {
        if (getSegments().isEmpty()) {
            return;
        }

        double[] yList = new double[getSegments().size()];
        double tempMinX = Double.MAX_VALUE;
        for (int i = 0; i < yList.length; ++i) {
            TextFragment segment = getSegments().get(i);
            // Returning here leaves both median and minX at their earlier values.
            if (segment == null) {
                return;
            }
            yList[i] = segment.lAP().lrA();
            tempMinX = Math.min(tempMinX, segment.lAP().lrz());
        }
        Arrays.sort(yList);
        // The index length-1-length/2 takes the middle of an odd count and the lower middle of an
        // even one: 3 values and 4 values both give index 1.
        median = yList[yList.length - 1 - yList.length / 2];
        minX = tempMinX;
    }
}
