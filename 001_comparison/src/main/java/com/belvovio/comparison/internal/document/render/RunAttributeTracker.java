/*
 * Tracks a running count per nesting level for drawn text runs and remembers the baseline of the
 * last run drawn. Each level is a key in two dictionaries, one for the current value and one for
 * its repeat count; advance and retreat move between levels, and drawRun updates the count before
 * it formats and draws the run's label.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.core.drawing.Bounds;
import com.belvovio.comparison.internal.document.render.core.drawing.Brush;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.Dictionary;

class RunAttributeTracker {
    private int index;
    private final Dictionary<Integer, Integer> repeatCounts = new Dictionary<>();
    private final Dictionary<Integer, Byte> runValues = new Dictionary<>();
    private Float lastValue;

    public Float getLastValue() {
        return this.lastValue;
    }

    private void setLastValue(Float value) {
        this.lastValue = value;
    }

    // Counts how often the same value repeats at the current level; a new value restarts the count.
    public void recordValue(Byte value) {
        // Example: the same Byte recorded twice and then a different one gives counts 1, 2 and 1
        // at that level.
        if (this.repeatCounts.containsKey(this.index)
                && this.runValues.get_Item(this.index) == value) {
            this.repeatCounts.set_Item(this.index, this.repeatCounts.get_Item(this.index) + 1);
        } else {
            this.runValues.set_Item(this.index, value);
            this.repeatCounts.set_Item(this.index, 1);
        }
    }

    public void advance() {
        this.index++;
    }

    /**
     * Clears the entries one level deeper than the current index before stepping back, so at index
     * 2 a retreat removes key 3 and leaves key 2 in place until a later retreat from level 1.
     */
    public void retreat() {
        this.runValues.removeItemByKey(this.index + 1);
        this.repeatCounts.removeItemByKey(this.index + 1);
        this.index--;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Overwrites the current level with an explicit count, so a later matching recordValue
     * continues from it: setRun(5, v) followed by recordValue(v) gives 6.
     */
    public void setRun(int repeatCount, Byte value) {
        this.runValues.set_Item(this.index, value);
        this.repeatCounts.set_Item(this.index, repeatCount);
    }

    public int getRunCount() {
        return this.repeatCounts.get_Item(this.index).intValue();
    }

    public void drawRun(TextElement element, ShapeCanvas context) {
        TextStyle style = element.getTextStyle();
        if (style != null) {
            // A non-zero spacing sets the count outright; zero falls back to counting repeats of
            // the charset.
            if (style.getSpacing() != 0) {
                setRun(style.getSpacing(), style.getCharset());
            } else {
                recordValue(style.getCharset());
            }
            int runCount = getRunCount();
            TextMetrics metrics = context.getCanvas().getTextMetrics(style.getFont(), style.getSize(), 0);
            String runText = style.formatValue(runCount);
            Bounds bounds = element.computeBounds(runCount);
            Brush linePaint = new Brush(style.getTextEffects().toColor());
            try {
                context.drawLabel(runText, metrics, linePaint, bounds.getLocation().toPoint(), bounds.getSize().toSize());
            } finally {
                if (linePaint != null) {
                    linePaint.dispose();
                }
            }
            // lastValue holds the baseline of the last drawn run, or null when the element had no
            // text style and nothing was drawn.
            setLastValue(bounds.getBaseline());
        } else {
            setLastValue(null);
        }
    }
}
