/*
 * Lays out a pie next to a secondary plot. The constructor builds a PieLabelLayout over the
 * primary points and a DataLabelLayout over the secondary points, plus series lines when the group
 * has them. onLayout and onArrange both derive the two rectangles from the same bounds through
 * local_computeSliceBounds, so they agree. onArrange then turns the rectangles into offsets,
 * updates each child, and joins slice 0's edges to the top and bottom of the secondary box.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.MathHelper;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;

class PieChartLayout extends PieSeriesLayout {
  private final DataLabelLayout dataLabels;
  private final PieLabelLayout pieSeries;
  private SeriesLineLayout seriesLines;

  public PieChartLayout(ChartGroup group) {
    super(group);
    group.getSeriesGroup().getType();
    this.pieSeries = new PieLabelLayout(this.isEffectivelyVisible(), group.getSeriesGroup().getExplosion(), this.getPrimaryPoints());
    // Slice 0 is marked separated, and onArrange later takes the series line start points from
    // this same slice.
    this.pieSeries.getSlices()[0].setSeparated(true);
    this.dataLabels = new DataLabelLayout(this.getSecondaryPoints());
    this.dataLabels.setTotal(this.getTotal());
    // Series lines are made only when the group has them and the secondary layout is not empty.
    // Otherwise seriesLines stays null, which both layout methods check.
    if (group.getSeriesGroup().hasSeriesLines() && !this.dataLabels.isEmpty()) {
      this.seriesLines = new SeriesLineLayout(group);
      this.addChild(this.seriesLines);
    }

    this.addChild(this.pieSeries);
    this.addChild(this.dataLabels);
  }

  @Override
  protected void onLayout(ChartContext context) {
    Rectangle bounds = (Rectangle) context;
    Rectangle[] primaryHolder = new Rectangle[]{null};
    Rectangle[] secondaryHolder = new Rectangle[]{null};
    this.local_computeSliceBounds(bounds, primaryHolder, secondaryHolder);
    Rectangle primaryBounds = primaryHolder[0];
    Rectangle secondaryBounds = secondaryHolder[0];
    this.pieSeries.setBounds(primaryBounds);
    this.dataLabels.setBounds(secondaryBounds);
    if (this.seriesLines != null) {
      this.seriesLines.setBounds(bounds);
    }

  }

  @Override
  protected void onArrange(ChartContext context) {
    Rectangle bounds = (Rectangle) context;
    Rectangle[] primaryHolder = new Rectangle[]{null};
    Rectangle[] secondaryHolder = new Rectangle[]{null};
    this.local_computeSliceBounds(bounds, primaryHolder, secondaryHolder);
    Rectangle primaryBounds = primaryHolder[0];
    Rectangle secondaryBounds = secondaryHolder[0];
    this.pieSeries.setOffsetX(primaryBounds.getLeft() - bounds.getLeft());
    this.pieSeries.setOffsetY(primaryBounds.getTop() - bounds.getTop());
    this.pieSeries.updateLayout();
    this.dataLabels.setOffsetX(secondaryBounds.getLeft() - bounds.getLeft());
    this.dataLabels.setOffsetY(secondaryBounds.getTop() - bounds.getTop());
    this.dataLabels.updateLayout();
    if (this.seriesLines != null && !this.dataLabels.isEmpty()) {
      FloatPoint firstEdge = new FloatPoint();
      FloatPoint secondEdge = new FloatPoint();
      FloatPoint[] firstHolder = new FloatPoint[]{firstEdge};
      FloatPoint[] secondHolder = new FloatPoint[]{secondEdge};
      // getSliceEdgePoints returns the two edge points through one-element arrays, which are then
      // copied into firstEdge and secondEdge.
      this.getSliceEdgePoints(this.pieSeries.getSlices()[0], firstHolder, secondHolder);
      firstHolder[0].copyTo(firstEdge);
      secondHolder[0].copyTo(secondEdge);
      FloatPoint topPoint = new FloatPoint(this.dataLabels.getX(), this.dataLabels.getY());
      FloatPoint bottomPoint = new FloatPoint(this.dataLabels.getX(), this.dataLabels.getY() + this.dataLabels.getHeight());
      this.seriesLines.setConnectorPoints(firstEdge.copy(), secondEdge.copy(), topPoint.copy(), bottomPoint.copy());
      this.seriesLines.updateLayout();
    }

  }

  // Splits the bounds into the primary pie and the secondary plot, shrinking both when the height is too small.
  private void local_computeSliceBounds(Rectangle bounds, Rectangle[] primaryBounds, Rectangle[] secondaryBounds) {
    // Sizes are in units of the primary diameter: gap width is divided by 400 and the unsigned
    // second pie size by 200. For example, gap 100 gives 0.25 and size 100 gives 0.5.
    float primaryRatio = 1.0F;
    float gapRatio = this.getSeries().getSeriesGroup().getGapWidth() / 400.0F;
    float secondaryRatio = BitOps.toUnsignedShort(this.getSeries().getSeriesGroup().getSecondPieSize(), 8) / 200.0F;
    // With width 300 and those ratios, unit = 300 / 1.75 ≈ 171.4. That gives a 171.4 primary
    // square and an 85.7 by 171.4 secondary box.
    float unit = bounds.getWidth() / (primaryRatio + gapRatio + secondaryRatio);
    float primarySize = primaryRatio * unit;
    float secondaryWidth = secondaryRatio * unit;
    float secondaryHeight = 2.0F * secondaryWidth;
    float height = bounds.getHeight();
    // With height 100 instead, the tallest part (171.4) does not fit, so unit is scaled by 100 /
    // 171.4 down to 100. The result is primary 100, secondary 50 by 100, and gap 25.
    if (height < MathHelper.max(primarySize, secondaryHeight)) {
      unit *= height / MathHelper.max(primarySize, secondaryHeight);
      primarySize = primaryRatio * unit;
      secondaryWidth = secondaryRatio * unit;
      secondaryHeight = 2.0F * secondaryWidth;
    }

    float gap = gapRatio * unit;
    // Primary, gap and secondary are centred horizontally as one row, and each rectangle is
    // centred vertically on its own. In the height-100 case, left = bounds left + (300 - 175) / 2,
    // which is 62.5 in.
    float left = bounds.getLeft() + (bounds.getWidth() - primarySize - gap - secondaryWidth) / 2.0F;
    primaryBounds[0] = new Rectangle(primarySize, primarySize, left, bounds.getTop() + (bounds.getHeight() - primarySize) / 2.0F);
    secondaryBounds[0] = new Rectangle(secondaryWidth, secondaryHeight, left + primaryBounds[0].getWidth() + gap, bounds.getTop() + (bounds.getHeight() - secondaryHeight) / 2.0F);
  }
}
