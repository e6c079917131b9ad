/*
 * Builds and positions one child layout per group of chart series. At construction each series
 * goes into a map for its axis, keyed by a chart type in which related types share one key, and
 * every entry with a handled type becomes a child, with primary-axis entries first. onLayout
 * updates every child with one bounds rectangle, and onArrange offsets every child by where those
 * bounds sit inside the incoming context. onUpdate hands this node's own rectangle to
 * LineRenderer. When the placement's location is auto-calculated, the bounds are replaced by a
 * size fitted to the largest series bounds.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.shapes.collections.generic.ElementList;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.platform.lang.BitOps;
import com.belvovio.comparison.internal.shapes.platform.system.Disposable;
import com.belvovio.comparison.internal.shapes.platform.system.MathHelper;
import com.belvovio.comparison.internal.shapes.platform.system.diagnostics.Check;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;

import java.util.Iterator;

/**
 * seriesList keeps only the child layouts built from series groups; each one is also passed to
 * addChild, so getChildren returns it as well.
 */
class ChartSeriesLayout extends LayoutNode3 {
     private final ChartLayout chartDoc;
     private final ChartAxisLayout layoutContext;
     private final ItemList<LayoutNode3> seriesList;
     private float innerPad = 2.0F;
     private float outerPad = 8.0F;

     public ChartSeriesLayout(ChartLayout doc, ChartAxisLayout parent) {
          super();
          Check.require(doc != null);
          this.chartDoc = doc;
          this.layoutContext = parent;
          this.seriesList = new ItemList<LayoutNode3>();
          // Both calls scan every series; adding the primary map first puts all primary-axis
          // layouts ahead of the secondary ones, which fixes the order in which they are updated
          // and arranged.
          final Dictionary primaryGroups = groupByAxis(doc.getAllSeries(), true);
          final Dictionary secondaryGroups = groupByAxis(doc.getAllSeries(), false);
          addSeriesGroups(primaryGroups);
          addSeriesGroups(secondaryGroups);
     }

     /**
      * The context must be a BoundingRectangle for the cast. The bounds are computed once and
      * shared by every child, and the finally block disposes the iterator when it implements
      * Disposable, even if an update throws; every iterator loop in this class repeats that guard.
      */
     @Override
     protected void onLayout(ChartContext context) {
          BoundingRectangle bounds = autoCalcBounds((BoundingRectangle)context);
          final Iterator itSeriesList = seriesList.iterator();
          try {
               while (itSeriesList.hasNext()) {
                    ((LayoutNode3)itSeriesList.next()).update(bounds);
               }
          }
          finally {
               if (BitOps.isInstance(itSeriesList, Disposable.class)) {
                    ((Disposable)itSeriesList).dispose();
               }
          }
     }

     /**
      * Each offset is the distance from the context's left or top to that of the computed bounds;
      * when auto-calculation is off, the bounds are the context itself, so both offsets are 0.
      */
     @Override
     protected void onArrange(ChartContext ctx) {
          final BoundingRectangle context = (BoundingRectangle)ctx;
          BoundingRectangle bounds = autoCalcBounds(context);
          final Iterator itSeriesList = seriesList.iterator();
          try {
               while (itSeriesList.hasNext()) {
                    LayoutNode3 series = (LayoutNode3)itSeriesList.next();
                    series.setOffsetX(bounds.getLeft() - context.getLeft());
                    series.setOffsetY(bounds.getTop() - context.getTop());
                    series.markDirty();
               }
          }
          finally {
               if (BitOps.isInstance(itSeriesList, Disposable.class)) {
                    ((Disposable)itSeriesList).dispose();
               }
          }
          // This marks all children, series layouts included, so each series layout gets markDirty
          // twice per arrange.
          final LayoutNode3[] tempVar = getChildren();
          for (LayoutNode3 child : tempVar) {
               child.markDirty();
          }
     }

     @Override
     protected void onUpdate() {
          // Uses this node's own position and size rather than the context given to the other
          // passes, along with two new default strokes and the placement's listeners cast to the
          // types LineRenderer takes.
          Rect plotBounds = new Rect(getX4(), getY4(), getWidth2(), getHeight2());
          final Placement plc = (Placement)chartDoc.getDocument().getPlacement();
          LineRenderer.render(StrokeFactory.DEFAULT.create(), StrokeFactory.DEFAULT.create(), chartDoc,
                  plotBounds.toBounds(), (ElementListener)plc.getListeners().getElementListener(), (NodeListener)plc.getListeners().getNodeListener());
     }

     /**
      * Keys whose type createLayout does not handle yield null and are skipped, which leaves those
      * series without any layout.
      */
     private void addSeriesGroups(Dictionary<Integer, ItemList<ChartGroup>> groups) {
          final Iterator itProps = groups.keys().iterator();
          try {
               while (itProps.hasNext()) {
                    final int type = BitOps.cast(itProps.next(), int.class).intValue();
                    
                    final ItemList<ChartGroup> lst = groups.get_Item(Integer.valueOf(type));
                    final ChartGroup[] arr = lst.toArray(new ChartGroup[0]);

                    final LayoutNode3 seriesLayout = createLayout(type, arr);
                    if (seriesLayout != null) {
                         seriesList.addItem(seriesLayout);
                         addChild(seriesLayout);
                    }
               }
          }
          finally {
               if (BitOps.isInstance(itProps, Disposable.class)) {
                    ((Disposable)itProps).dispose();
               }
          }
     }

     private static Dictionary<Integer, ItemList<ChartGroup>> groupByAxis(ElementList<ChartGroup> series, boolean primary) {
          final Dictionary groups = new Dictionary<>();
          final Iterator it = series.itemIterator();
          try {
               while (it.hasNext()) {
                    final ChartGroup group = (ChartGroup)it.next();
                    // The XOR keeps a group when its second-axis flag differs from primary. With
                    // primary true, a series not on the second axis gives true ^ false = true and
                    // is kept, while one on it gives false and waits for the other call, so each
                    // series lands in exactly one map.
                    if (primary ^ group.getSeries().getPlotOnSecondAxis()) {
                         final int chartType = mapChartType(group.getSeries().getType());
                         final ItemList list;
                         // A list is created only when a group is about to be added to it, so no
                         // list in the map is ever empty, and createLayout's read of groups[0]
                         // always finds a group.
                         if (groups.containsKey(chartType)) {
                              list = (ItemList)groups.get_Item(chartType);
                         }
                         else {
                              list = new ItemList<>();
                              groups.addItem(Integer.valueOf(chartType), list);
                         }
                         list.addItem(group);
                    }
               }
          }
          finally {
               if (BitOps.isInstance(it, Disposable.class)) {
                    ((Disposable)it).dispose();
               }
          }
          return groups;
     }

     // related chart types are grouped under one key
     private static int mapChartType(int t) {
          // For example, series of types 19 and 22 on one axis both key to 19, share one list and
          // get a single SeriesLayoutGroup; every unlisted type keys to itself.
          switch (t) {
               case 22:
                    return 19;
               case 23:
                    return 20;
               case 24:
                    return 21;
               case 29:
                    return 26;
               case 67:
                    return 66;
               default:
                    return t;
          }
     }

     /**
      * All groups passed in share one axis flag because groupByAxis split them by it, so the first
      * group's flag picks the axes for the whole set; the two pie layouts and SingleSeriesLayout
      * use only groups[0].
      */
     private LayoutNode3 createLayout(int type, ChartGroup[] groups) {
          final AxisLayoutBase axisX;
          final AxisLayoutBase axisY;
          // lookup axis from corresponding group
          if (groups[0].getSeries().getPlotOnSecondAxis()) {
               axisX = getContext().getSecondaryAxisX();
               axisY = getContext().getSecondaryAxisY();
          }
          else {
               axisX = getContext().getPrimaryAxisX();
               axisY = getContext().getPrimaryAxisY();
          }
          switch (type) {
               case 0:
               case 1:
               case 2:
                    return new BarLayout(groups, axisY, axisX);
               case 19:
               case 20:
               case 21:
               case 22:
               case 23:
               case 24:
                    return new SeriesLayoutGroup(groups, axisY, axisX);
               case 26:
               case 29:
                    return new SingleSeriesLayout(groups[0]);
               case 47:
               case 48:
               case 49:
                    return new StackedLayout(groups, axisY, axisX);
               case 28:
                    return new PieChartLayout2(groups[0]);
               case 31:
                    return new PieChartLayout(groups[0]);
               case 66:
               case 67:
                    return new DoughnutLayout(groups);
               default:
                    return null;
          }
     }

     private BoundingRectangle autoCalcBounds(BoundingRectangle plotBounds) {
          // if location of plot is not specified, correct bounds to fit largest series
          if (((Placement)chartDoc.getDocument().getPlacement()).isLocationAutocalculated()) {
               // Width and height start at zero and grow through max, so the result is the size of
               // the largest series bounds.
               float width = 0F;
               float height = 0F;
               // boundsFor returns the full plot bounds for any series that is neither pie nor
               // doughnut, so one such series makes the maxima equal the plot size. Width and
               // height are maximised separately and may come from different series.
               final Iterator itGroupData = chartDoc.getAllSeries().iterator();
               try {
                    while (itGroupData.hasNext()) {
                         final BoundingRectangle bounds = boundsFor(((ChartGroup)itGroupData.next()).getSeries(), plotBounds);
                         width = MathHelper.max(width, bounds.getWidth());
                         height = MathHelper.max(height, bounds.getHeight());
                    }
               }
               finally {
                    if (BitOps.isInstance(itGroupData, Disposable.class)) {
                         ((Disposable)itGroupData).dispose();
                    }
               }
               return plotBounds.centerWithin(width, height);
          }
          return plotBounds;
     }

     private BoundingRectangle boundsFor(ChartSeries2 series, BoundingRectangle bounds) {
          if (!AxisTypes.isChartTypePie(series.getType()) && !AxisTypes.isChartTypeDoughnut(series.getType())) {
               return bounds;
          }
          else {
               return pieInsetBounds(series, bounds);
          }
     }

     /**
      * Shrinks the size to leave room for labels, clamps each side to at least 4, and passes the
      * size to centerWithin on the given bounds. Every type except 28 and 31 is then reduced
      * further by centerSquare.
      */
     private BoundingRectangle pieInsetBounds(ChartSeries2 series, BoundingRectangle bounds) {
          float width = bounds.getWidth();
          float height = bounds.getHeight();
          final int margin = 4;
          final boolean largeMarginRequired;
          final DataLabels labels = series.getDataPoints();
          if (!labels.isVisible()) {
               // no labels, leave minimum margin
               largeMarginRequired = false;
          }
          else if (series.getType() == 66 || series.getType() == 67) {
               // doughnut: visible labels always need the large margin
               largeMarginRequired = true;
          }
          else {
               // pie
               switch (labels.getLabelFormat().getPosition()) {
                    case 6:
                    case 1:
                    case -1:
                         // these label positions need the large margin
                         largeMarginRequired = true;
                         break;
                    default:
                         largeMarginRequired = false;
               }
          }
          if (largeMarginRequired) {
               // Taking the factor off both sides cuts each dimension by 12.8 percent: bounds of
               // 200 by 100 become 174.4 by 87.2.
               float growFactor = 0.064F;
               width -= 2 * width * growFactor;
               height -= 2 * height * growFactor;
          }
          // The clamp runs after the shrink and can exceed the original size when that size is
          // under 4; for example, width 3 becomes 4.
          if (width < margin) {
               width = margin;
          }
          if (height < margin) {
               height = margin;
          }
          final BoundingRectangle innerBounds = bounds.centerWithin(width, height);
          if (series.getType() == 28 || series.getType() == 31) {
               return innerBounds;
          }
          else {
               return innerBounds.centerSquare();
          }
     }

     final ChartAxisLayout getContext() {
          return layoutContext;
     }
}
