/*
 * Positions and draws a line chart through AbstractChartElement's hooks. prepareLayout supplies
 * the rectangles the drawing code reads: it fills any empty X axis, Y axis and plot rectangle from
 * the chart bounds, and when the Y scale dips below zero it moves the X axis down using
 * totalHeight. drawBorder and computePosition both work from the plot rectangle, the Y axis scale
 * and its step, while points are placed horizontally by level in X-axis item widths.
 */
package com.belvovio.comparison.internal.layout5;

// Draws the horizontal grid lines of a line chart and places its points
class LineSeriesPainter extends AbstractChartElement {
    @Override
    protected void drawBorder()
    {
        // With no Y labels there is no line spacing to divide by, so nothing is drawn.
        if (getYAxis().getLabels().size() == 0)
        {
            return;
        }

        // Spacing is the Y axis height over the label count, e.g. 300 px and 6 labels give 50 px.
        float eachLineLength = getYAxis().getBounds().getHeight() / getYAxis().getLabels().size();

        float currentOffsetX;
        float eachLineOffset;

        eachLineOffset = this.getSecondaryBounds().getY();

        double iOrg = (Double) getYAxis().getScale3().getMinimum();

        // One line per step from the scale minimum to the maximum inclusive, and the offset grows
        // before each draw, so the first line sits one spacing below the plot top; minimum 0,
        // maximum 50 and step 10 give six lines at +50 to +300.
        for (double i = iOrg; i <= (((Double) getYAxis().getScale3().getMaximum())); i =
            i + (getYAxis().getStep()))
        {
            eachLineOffset = eachLineOffset + eachLineLength;
            currentOffsetX = this.getSecondaryBounds().getX();
            this.getRenderer().drawLine(this,
                new com.belvovio.comparison.internal.core.layout.charts.system.geometry.PointF(currentOffsetX, eachLineOffset),
                new com.belvovio.comparison.internal.core.layout.charts.system.geometry.PointF(currentOffsetX + this.getSecondaryBounds().getWidth(),
                    eachLineOffset), this.getStyle().getLinePen());
        }
    }

    @Override
    protected void drawTitle() {
        // The title hook draws the X-axis items.
        super.drawItems(getXAxis());
    }

    @Override
    protected void layoutHeader() {
        // Header layout lays out the X axis, and footer layout below lays out the Y axis.
        getXAxis().layout(this);
    }

    @Override
    protected void layoutFooter() {
        getYAxis().layout(this);
    }

    private DateAxisPainter xAxis;

    public final DateAxisPainter getXAxis() {
        return xAxis;
    }

    private AxisLabels yAxis;

    public final AxisLabels getYAxis() {
        return yAxis;
    }

    @Override
    public com.belvovio.comparison.internal.core.layout.charts.system.geometry.PointF resolvePoint(StyleState2 entry) {
        return computePosition(entry, getYAxis());
    }

    /**
     * Maps a point to pixels: x from its level in units of the X axis item width, y from its scale
     * value relative to the Y scale range, measured up from the top of the X axis.
     */
    protected final com.belvovio.comparison.internal.core.layout.charts.system.geometry.PointF computePosition(StyleState2 entry,
        AxisLabels levels) {
        float shift = getXAxis().getItemWidth();
        // count is how many labels share one slot when they do not all fit: 30 labels, width 300
        // and item width 20 give 15 slots, so count is 2.
        int count = com.belvovio.comparison.internal.core.layout.charts.system.runtime.Iterables.convert(Double
            .valueOf(com.belvovio.comparison.internal.core.layout.charts.system.types.Formatter2.ceiling((double) getXAxis().getLabels().size() / (getXAxis().getBounds().getWidth() / shift))), 14);

        // With count 1 the level is used directly; otherwise levels are bunched, so with count 2
        // level 7 maps to floor(3.5) + 1 = 4, giving x = 80.
        float x = shift * (count == 1 ? entry.getLevel() : ((float) com.belvovio.comparison.internal.core.layout.charts.system.types.Formatter2.floor((double) entry.getLevel() / count) + 1));

		double range = (Double) levels.getScale3().getMaximum() - (Double) levels.getScale3().getMinimum();
        com.belvovio.comparison.internal.core.layout.charts.system.geometry.PointF result = new com.belvovio.comparison.internal.core.layout.charts.system.geometry.PointF();
        // A near-zero range would make the division below meaningless, so a freshly constructed
        // PointF is returned instead.
        if (range < 0.0000001)
        {
        	return result;
        }
		result.setX(getSecondaryBounds().getX() + x);

       // When the scale starts at or above zero, one step below the lowest value is reserved
       double fShifAfterZero = 0;
       if ((Double)levels.getScale3().getMinimum() >= 0)
       {
           // The reserve is one step's share of the plot height: minimum 0, maximum 100, step 20
           // and height 300 give 6 steps of 50 px.
           double stepValue = (range / levels.getStep()) + 1;
           double stepPixels = getSecondaryBounds().getHeight() / stepValue;
           fShifAfterZero = stepPixels;
       }
       // y rises from the X axis top in proportion to scale over range within the unreserved
       // height; in that example a scale of 50 sits 0.5 * 250 = 125 px above it.
       double fAxisPosition = getXAxis().getBounds().getY() - (entry.getScale() / range) * (getSecondaryBounds().getHeight() - fShifAfterZero);

       result.setY((float) fAxisPosition);

       return result;
   }

   @Override
   com.belvovio.comparison.internal.core.layout.charts.system.drawing.Shape createLabel(com.belvovio.comparison.internal.core.layout.charts.system.geometry.PointF position, float step,
       String text) {
       // The text box is one step wide and 20 px tall.
       com.belvovio.comparison.internal.core.layout.charts.system.geometry.SizeF size = new com.belvovio.comparison.internal.core.layout.charts.system.geometry.SizeF(step, 20);
       com.belvovio.comparison.internal.core.layout.charts.system.drawing.TextShape result = getRenderer().drawText(
           position.copy(), size.copy(), text, getStyle().getFont(), 0);
       // A fresh identity matrix replaces whatever transform drawText set, so the only rotation is
       // getLabelAngle around the label's position.
       result.setTransform(new com.belvovio.comparison.internal.core.layout.charts.system.transform.Matrix(1f, 0f, 0f, 1f,
           0f, 0f));
       result.getTransform()
           .rotateAt(getLabelAngle(), position.copy());
       return result;
   }

   /**
    * Returns the y reached by adding one line spacing per scale step from the Y maximum down to
    * zero inclusive, starting at the plot top; maximum 40 and step 10 count five steps, and the
    * loop needs a positive step to end.
    */
   private float totalHeight()
   {
       float currentLineOffset = getSecondaryBounds().getY();

       if (getYAxis().getLabels().size() == 0)
       {
    	   // Labels are built on demand so the spacing below has a count to divide by.
    	   getYAxis().buildLabels();
       }

       if (getYAxis().getLabels().size() == 0)
       {
           // Still no labels means no spacing, so the plot top is returned unchanged.
           return currentLineOffset;
       }

        // размер в пикселах для одного деления масштабной сетки
        float eachLineLength = getYAxis().getBounds().getHeight() / getYAxis().getLabels().size();

        for (double i = (Double)getYAxis().getScale3().getMaximum(); i >= 0; i -= getYAxis().getStep())
        {
            currentLineOffset += eachLineLength;
        }

        return currentLineOffset;
   }

   @Override
   protected void prepareLayout() {
       // Defaults apply only to rectangles still equal to EMPTY, so bounds set elsewhere are kept.
       if (com.belvovio.comparison.internal.core.layout.charts.system.geometry.RectangleF.areEqual(getXAxis().getBounds(), com.belvovio.comparison.internal.core.layout.charts.system.geometry.RectangleF.EMPTY))
       {
           // X axis default: 10% in from the left, starting at 75% of the height, 80% wide and 25%
           // tall; a 600 x 400 chart at the origin gives (60, 300, 480, 100).
           getXAxis().setBounds(new com.belvovio.comparison.internal.core.layout.charts.system.geometry.RectangleF(
                   getChartBounds().getX() + getChartBounds().getWidth() * 0.1f,
                   getChartBounds().getY() + getChartBounds().getHeight() * 0.75f,
                   getChartBounds().getWidth() * 0.8f,
                   getChartBounds().getHeight() * 0.25f
                   ));
       }
       if (com.belvovio.comparison.internal.core.layout.charts.system.geometry.RectangleF.areEqual(getYAxis().getBounds(), com.belvovio.comparison.internal.core.layout.charts.system.geometry.RectangleF.EMPTY))
       {
           // Y axis default: 2% in from the left, at the chart top, one fifteenth of the width and
           // 75% of the height; the same chart gives (12, 0, 40, 300).
           getYAxis().setBounds(new com.belvovio.comparison.internal.core.layout.charts.system.geometry.RectangleF(
                   getChartBounds().getX() + getChartBounds().getWidth() * 0.02f,
                   getChartBounds().getY(),
                   getChartBounds().getWidth() * 0.06666667f,
                   getChartBounds().getHeight() * 0.75f
                   ));
       }

       // The plot area is derived from both axes, so they are settled first; for that chart it
       // spans x 60 to 540 and y 0 to 300.
       if (com.belvovio.comparison.internal.core.layout.charts.system.geometry.RectangleF.areEqual(getSecondaryBounds(), com.belvovio.comparison.internal.core.layout.charts.system.geometry.RectangleF.EMPTY))
       {
           setSecondaryBounds(new com.belvovio.comparison.internal.core.layout.charts.system.geometry.RectangleF(
                   getXAxis().getBounds().getX(),
                   getYAxis().getBounds().getY(),
                   getXAxis().getBounds().getWidth(),
                   getXAxis().getBounds().getY() - getYAxis().getBounds().getY()
                   ));
       }

        // если шкала начинается ниже нуля, ось X сдвигается
        if ((Double)getYAxis().getScale3().getMinimum() < 0)
        {
            // Only the X axis top moves, to the y totalHeight computes; its x, width and height
            // stay as they were.
            float totalHeight = totalHeight();
            getXAxis().setBounds(new com.belvovio.comparison.internal.core.layout.charts.system.geometry.RectangleF(
                    getXAxis().getBounds().getX(),
                    totalHeight,
                    getXAxis().getBounds().getWidth(),
                    getXAxis().getBounds().getHeight()
                    ));
        }
   }
}
