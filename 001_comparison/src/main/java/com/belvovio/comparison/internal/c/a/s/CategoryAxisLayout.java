/*
 * Builds the category labels for a chart axis and measures the space they need, moving the axis
 * through a fixed sequence of label layouts until they fit: flat, staggered, rotated 30, 60 and 90
 * degrees, then skipping labels. measure reads the categories that loadCategories filled, and the
 * per-label slot from getLabelArea. Along the way it changes the axis rotation, the label skip and
 * the staggerLabels field, and after most changes it calls itself again, so those settings carry
 * into later calls.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.drawing.SizeF;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

class CategoryAxisLayout extends AxisLayoutBase {

    CategoryAxisLayout(AxisContainer container) {
        super(container);
    }

    @Override
    public void loadCategories(AreaSize availableSize) {
        // Clearing first keeps repeated loads from piling up. Item 0 of the series items picks the
        // branch and is read before any size check, so at least one series item is expected.
        categories.clear();
        // Type 76: each aggregated point of that one series adds its category, in iteration order.
        if (getAxis().getChart().getPlotArea().getChartGroup().getSeriesItems().getItemAt(0).getType() == 76) {
            ChartSeries series = (ChartSeries) getAxis().getChart().getPlotArea().getChartGroup().getSeriesItems().getItemAt(0);
            Iterator iterator = series.getAggregationOrNull().elementIterator();
            try {
                while (iterator.hasNext()) {
                    CategoryPoint pt = (CategoryPoint) iterator.next();
                    addCategory(pt.getCategory());
                }
            } finally {
                if (TypeChecks.isOfType(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        } else if (getAxis().getChart().getPlotArea().getChartGroup().getSeriesItems().getItemAt(0).getType() == 79) {
            PdfDocumentOptions series = getAxis().getChart().getPlotArea().getChartGroup().getSeriesList();
            // Type 79: each series adds one category. A null name becomes the zero-based index as
            // text, and names are passed on as objects with no duplicate check here.
            if (series.size() > 0) {
                for (int i = 0; i < series.size(); i++) {
                    SeriesEntry s = (SeriesEntry) series.getSeriesAt(i);
                    Object category = s.getName();
                    if (category == null) {
                        category = CssUtils.toString(i);
                    }
                    addCategory(category);
                }
            } else {
                super.loadCategories(availableSize);
            }
        } else {
            PdfDocumentOptions series = getAxis().getChart().getPlotArea().getChartGroup().getSeriesList();
            if (series.size() > 0) {
                // Other types: names become text, and an unnamed series uses its one-based
                // position. A repeated text is dropped but the counter still advances, so names A,
                // null, A give the categories A and 2.
                ItemList<Object> usedCategories = new ItemList<Object>();
                int seriesIndex = 1;
                Iterator iterator = series.elementIterator();
                try {
                    while (iterator.hasNext()) {
                        SeriesEntry s = (SeriesEntry) iterator.next();
                        String achCat = "";
                        if (s.getName() != null) {
                            achCat = s.getName().toString();
                        } else {
                            achCat = CssUtils.toString(seriesIndex);
                        }
                        if (!(usedCategories.containsItem(achCat))) {
                            usedCategories.addItem(achCat);
                            addCategory(achCat);
                        }
                        seriesIndex++;
                    }
                } finally {
                    if (TypeChecks.isOfType(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
            } else {
                super.loadCategories(availableSize);
            }
        }
    }

    @Override
    protected SizeF measure(AreaSize rect) {
        AreaSize testRect = getLabelArea(rect);
        AreaSize neededRect = new AreaSize(getAxis().getChart().getWidth(), getAxis().getChart().getHeight());
        // The fit tests compare the labels' size in a fixed 1000 by 1000 area, independent of
        // rect, with the per-category slot.
        SizeF testSize = calculateSize(new AreaSize(1000.0F, 1000.0F)).copy();
        SizeF size = new SizeF();
        // Unrotated labels turn on staggering at the first overflow, and staggered labels fit if
        // 73% of their width does. With a 50-wide slot, width 60 gives 43.8, so they fit and the
        // height doubles for two rows. Width 80 gives 58.4, so rotation moves to 30.
        if (getAxis().getLabelRotation() == 0) {
            if (staggerLabels) {
                if (testSize.getWidth() * 0.73f > testRect.getWidth()) {
                    staggerLabels = false;
                    getAxis().setLabelRotation(30);
                    return measure(rect);
                }
                size = new SizeF(testSize.getWidth(), testSize.getHeight() * 2);
            } else {
                if (testSize.getWidth() > testRect.getWidth()) {
                    staggerLabels = true;
                    return measure(rect);
                }
                testSize.copyTo(size);
            }
        } else {
            if (getAxis().getLabelRotation() == 30) {
                // At 30 degrees, 0.65 of the width is checked against 1.5 slots. Width 80 in a
                // 50-wide slot gives 52 against 75, so 30 stays.
                if (testSize.getWidth() * 0.65 > testRect.getWidth() * 1.5f) {
                    getAxis().setLabelRotation(60);
                    return measure(rect);
                }
                calculateSize(new AreaSize(1000.0F, 1000.0F)).copyTo(size);
            } else {
                if (getAxis().getLabelRotation() == 60) {
                    // Switching to 90 here is not followed by a new measure, so this call returns
                    // the size computed at 60 and the 90-degree rules apply on a later call.
                    if (testSize.getWidth() > testRect.getWidth() * 1.71f) {
                        getAxis().setLabelRotation(90);
                    }
                    calculateSize(new AreaSize(1000.0F, 1000.0F)).copyTo(size);
                } else {
                    // At any other rotation, each pass raises the skip by one. The skip + 1 <
                    // count bound ends the recursion, and the final size is measured against the
                    // chart's own width and height.
                    if (testSize.getWidth() > testRect.getWidth() * 2 && getAxis().getLabelSkip() + 1 < categories.size()) {
                        getAxis().setLabelSkip(getAxis().getLabelSkip() + 1);
                        return measure(rect);
                    }
                    calculateSize(neededRect).copyTo(size);
                }
            }
        }
        // Rotated labels still taller than the slot are fitted one by one against it before the
        // size is recomputed.
        if (getAxis().getLabelRotation() != 0 && size.getHeight() > testRect.getHeight()) {
            Iterator iterator = categories.itemIterator();
            try {
                while (iterator.hasNext()) {
                    CategoryLabel cat = (CategoryLabel) iterator.next();
                    fitLabel(cat, testRect);
                }
            } finally {
                if (TypeChecks.isOfType(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            calculateSize(neededRect).copyTo(size);
        }
        return size;
    }

    @Override
    protected AreaSize getLabelArea(AreaSize rect) {
        // Each category gets an equal share of the width, so the result depends on the current
        // category list.
        AreaSize testRect = new AreaSize(rect.getWidth() / categories.size(),
                rect.getHeight() - getReservedHeight());
        return testRect;
    }
}
