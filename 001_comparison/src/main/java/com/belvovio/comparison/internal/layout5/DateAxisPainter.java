/*
 * Draws the text labels of an axis into a chart element, taking label strings from getArgs() and
 * limiting them by getIndexRange(). applyModeOne lays labels out left to right, skipping entries
 * so that they fit the source width. applyModeOther stacks them top to bottom, one entry per row,
 * each text shape clipped to its own band. Both stop at whichever comes first: the end of the
 * index range, the end of the argument list, or the edge of the drawing area.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.drawing.PointF;
import com.belvovio.comparison.internal.layout5.runtime.drawing.RectangleF;
import com.belvovio.comparison.internal.layout5.runtime.drawing.SizeF;
import com.belvovio.comparison.internal.layout5.runtime.operators.Operators;
import com.belvovio.comparison.internal.layout5.runtime.shapes.Region;
import com.belvovio.comparison.internal.layout5.runtime.shapes.Shape;
import com.belvovio.comparison.internal.layout5.runtime.system.MathHelper;

class DateAxisPainter extends LayoutItem
{
    private ComparablePair<Long> indexRange;
    
    @Override
    protected void applyModeOne(final AbstractChartElement diagram) {
        // With no labels there is nothing to space, and the divisions below would be meaningless.
        if (this.getArgs().size() == 0) {
            return;
        }
        final float spacing = this.averageWidth();
        float emWidth = diagram.getSecondaryBounds().getX() + spacing;
        // Stride between the labels that are drawn: the argument count divided by how many labels
        // of width spacing fit in the source width, rounded up. With 100 labels, width 500 and
        // spacing 50, 10 fit, so every 10th label is drawn.
        final int bottomStart = Operators.castToInt32(Double.valueOf(MathHelper.ceiling((double)this.getArgs().size() / (this.getSource().getWidth() / spacing))), 14);
        // Right edge of the secondary bounds; labels stop once x reaches it.
        final float emHeight = diagram.getSecondaryBounds().getX() + diagram.getSecondaryBounds().getWidth();
        long bottomStartY;
        // x starts one spacing in from the left edge and advances by one spacing per drawn label,
        // while the label index advances by the stride.
        for (bottomStartY = this.getIndexRange().getMinimum(); bottomStartY <= this.getIndexRange().getMaximum() && bottomStartY < this.getArgs().size() && emWidth < emHeight; emWidth += spacing, bottomStartY += bottomStart) {
            final String text = (String)this.getArgs().get((int)bottomStartY);
            final float emHeight2 = this.getSource().getHeight();
            // Each label sits 10 units below the top of the source area and is given the source
            // height.
            diagram.addShape(diagram.createLabel(new PointF(emWidth, this.getSource().getY() + 10.0f), emHeight2, text));
        }
    }
    
    @Override
    protected void applyModeOther(final AbstractChartElement diagram) {
        if (this.getArgs().size() == 0) {
            return;
        }
        final float spacing = this.averageWidth();
        float indexStartY = diagram.getSecondaryBounds().getY();
        int indexStartY2 = 0;
        final float bottomStartY = this.getSource().getY() + this.getSource().getHeight();
        // currentIndex starts at the range minimum and grows by getScale() per row, but labels are
        // taken in list order from index 0 through indexStartY2.
        double currentIndex = this.getIndexRange().getMinimum();
        while (currentIndex <= this.getIndexRange().getMaximum() && indexStartY2 < this.getArgs().size() && indexStartY < bottomStartY) {
            // y advances before the first label, so the first row sits one spacing below the top
            // of the secondary bounds.
            indexStartY += spacing;
            final String text = (String)this.getArgs().get(indexStartY2++);
            // The text box is shifted down a quarter spacing and spans the full source width and
            // one spacing in height.
            final RectangleF bounds = new RectangleF(new PointF(this.getSource().getX(), indexStartY + spacing / 4.0f), new SizeF(this.getSource().getWidth(), spacing));
            final Shape item = diagram.getRenderer().createTextShape(bounds.getLocation().toPoint(), bounds.getSize().toSize(), text, diagram.getOptions().getFont(), 0);
            // The clip starts one spacing above the text box, is 10 units narrower and twice as
            // tall, so overflowing text is cut off.
            item.setClip(Region.fromRectangle(new RectangleF(new PointF(bounds.getLocation().getX(), bounds.getLocation().getY() - spacing), new SizeF(bounds.getSize().getWidth() - 10.0f, bounds.getSize().getHeight() * 2.0f))));
            diagram.addShape(item);
            currentIndex += this.getScale();
        }
    }
    
    /**
     * Callers get cloneRange() of the stored range, not the field itself.
     */
    public final ComparablePair<Long> getIndexRange() {
        return this.indexRange.cloneRange();
    }
}
