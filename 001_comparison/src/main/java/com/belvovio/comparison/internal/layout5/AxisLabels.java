/*
 * Turns a numeric range, held as a min/max pair, into text labels and places them on a chart
 * element. populateLabels steps from the maximum down to the minimum by getScale(), rounding each
 * value to two places and formatting it with the name through EmptyValues.format. Both apply
 * methods build the list when it is empty. They then walk the range upward from the minimum,
 * taking one label per step until either the range or the list runs out. Mode one lays labels left
 * to right at a fixed step below the source's top edge; the other mode stacks them through the
 * source height.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.collections.ItemList;
import com.belvovio.comparison.internal.layout5.core.geometry.Dimension;
import com.belvovio.comparison.internal.layout5.core.geometry.Point;
import com.belvovio.comparison.internal.layout5.core.system.EmptyValues;
import com.belvovio.comparison.internal.layout5.core.system.Formatter2;

class AxisLabels extends LayoutItem
{

    @Override
    protected void applyModeOne(AbstractChartElement parent) {
        if (this.getArgs().size() == 0) {
            this.populateLabels();
            // Labels are built from the maximum down, so reversing puts the minimum first to match
            // the left-to-right walk; the vertical mode skips this and keeps the maximum first.
            this.getArgs().reverse();
        }

        // populateLabels adds nothing for an empty range, so the list can still be empty here.
        if (this.getArgs().size() == 0) {
            return;
        }

        float step = this.averageWidth();
        float currentX = parent.getBounds().getX();
        int dataIndex = 0;
        // The range only counts steps here: the text comes from the list by index, and dataIndex
        // stops the loop when the list is shorter. Example: min 0, max 10, scale 5 gives three
        // steps, 0, 5 and 10.
        for (double item = (Double) this.getScale3().getMin(); item <= (Double) this.getScale3().getMax() && dataIndex < this.getArgs().size(); item += this.getScale()) {
            String dataItem = (String) this.getArgs().get(dataIndex++);

            float lineWidth = getSource().getHeight();
            parent.add(parent.createLabel(new Point(currentX, getSource().getY() + 5), lineWidth, dataItem));
            currentX += step;
        }

    }

    @Override
    protected void applyModeOther(AbstractChartElement parent) {
        if (this.getArgs().size() == 0) {
            this.populateLabels();
        }

        if (this.getArgs().size() == 0) {
            return;
        }

        // Each label gets an equal share of the source height; for example, height 100 and 4
        // labels give a stepY of 25.
        float stepY = this.getSource().getHeight() / (float) this.getArgs().size();
        float currentY = this.getSource().getY();
        int dataIndex = 0;
        for (double item2 = (Double) this.getScale3().getMin(); item2 <= (Double) this.getScale3().getMax() && dataIndex < this.getArgs().size(); item2 += this.getScale()) {
            // Y advances before each label is placed, so the first sits one step below the
            // source's Y. When there are as many steps as labels, the last sits at Y plus the full
            // height.
            currentY += stepY;
            String dataItem2 = (String) this.getArgs().get(dataIndex++);

            parent.add(parent.getTextFactory().createText(new Point(this.getSource().getX(), currentY + 2.0F), new Dimension(this.getSource().getWidth(), 5), dataItem2, parent.getStyle().getFont(), 0));
        }
    }

    public final void populateLabels() {

        if (this.getScale3().isEmpty()) {
            return;
        }

        // A fresh list replaces any labels built before.
        this.setArgs(new ItemList<>());

        if (this.getName() == null) {
            this.setName(StringDecoder2.decode(new byte[]{}));
        }

        // Example: max 1, min 0, scale 0.25 gives 1, 0.75, 0.5, 0.25 and 0, in that order.
        for (double value = (Double) this.getScale3().getMax(); value >= (Double) this.getScale3().getMin(); value -= this.getScale()) {
            this.getArgs().addItem(EmptyValues.format(this.getName(), new Object[]{Double.valueOf(Formatter2.round(value, 2))}));
        }

    }

    private ComparablePair<Double> scale4;

    /**
     * Hands out scale4.copy() rather than the field itself.
     */
    public final ComparablePair<Double> getScale3() {
        return scale4.copy();
    }
}
