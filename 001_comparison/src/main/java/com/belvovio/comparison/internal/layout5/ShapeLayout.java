/*
 * Calculation step for shapes in a comparison model. applyStep either commits a zero step for a
 * negligible value, or rebuilds shapes and links and refreshes the session's insertions.
 * runProcessing stamps each selected shape session with the model's current time tag, recalculates
 * it and clamps its current value into range. Scaling is delegated to a ScaleAdjuster returned as
 * the frame handler, and deltas become direct value assignments.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.system.lang.CloseableIterator;
import com.belvovio.comparison.internal.layout5.system.lang.DateTime;
import com.belvovio.comparison.internal.layout5.system.lang.DoubleParser;
import com.belvovio.comparison.internal.layout5.system.runtime.Iterables;

import java.util.Iterator;

final class ShapeLayout extends CalculationBase
{
  private final ScaleAdjuster geometry;
  private final ItemCalculator resizer = new ItemCalculator();

  public ShapeLayout(ComparisonElement model) {
    super(model);
    this.geometry = new ScaleAdjuster(model);
  }

  @Override
  protected void applyStep(ComparisonSession context, double value) {
    // Values below 1e-7 count as zero, so a tiny positive step such as 5e-8 commits 0 instead of
    // rebuilding.
    if (value < 1.0E-07D) {
      commitStep(context, 0.0D);
    } else {
      begin();
      getModel().prepareShapes();
      getModel().updateLinks();
      context.refreshInsertions();
      endItem(context);
    }
  }
  @Override
  protected AbstractFrameUpdater getHandler() {
    return this.geometry;
  }
  @Override
  void runProcessing(DateTime value) {
    ItemCollection render = getModel().selectShapes();
    // With no shapes selected the method returns before finish is called.
    if (render.size() == 0) {
      return;
    }
    Iterator iter = render.getItemIterator();
    try { while (iter.hasNext()) {
        ComparisonSession current = (ComparisonSession)iter.next();
        // Items already stamped with this time are skipped
        if (!DateTime.areEqual(current.getTimeValue(FieldTags.TIMESTAMP), value)) {
          // Each use takes its own copy, so the timestamp property and the session's timestamp do
          // not share one DateTime object.
          DateTime stamp = getModel().getTagValue(TypeTags.dateTag13).copy();
          current.setProperty(FieldTags.TIMESTAMP.getKey(), stamp.copy());
          this.resizer.finishIteration(current);
          this.resizer.clearOverride(current);
          current.setTimestamp(stamp.copy());
          getHolder().refresh(current);
          // A NaN current value becomes 0, then anything above MAX_VALUE is cut down to it: NaN
          // with max 10 gives 0, and 12 with max 10 gives 10.
          if (DoubleParser.isNaN(current.getDoubleProperty(FieldTags.CURRENT_VALUE.getKey()).doubleValue()))
          {
            current.setProperty(FieldTags.CURRENT_VALUE.getKey(), Double.valueOf(0.0D));
          }
          if (current.getDoubleProperty(FieldTags.CURRENT_VALUE.getKey()).doubleValue() > current.getDoubleProperty(FieldTags.MAX_VALUE.getKey()).doubleValue()) {
            current.setProperty(FieldTags.CURRENT_VALUE.getKey(), (Double)current.getDoubleProperty(FieldTags.MAX_VALUE.getKey()));
          }
          SolverUtils.process(current.getRevision());
        }
      }
    }
    finally
    {
      if (Iterables.isOfType(iter, CloseableIterator.class)) ((CloseableIterator) iter).dispose();
    }

    finish(); }

  @Override
  void applyDelta(ComparisonSession item, double value) {
    assignValue(item, value);
  }
}
