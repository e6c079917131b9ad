/*
 * Base for filling chart data from worksheet ranges. Subclasses may override the onPrepare and
 * onFinish hooks, which do nothing by default. The protected helpers resize series lists and
 * category cell lists to a count and detect numeric cell values. Others find the leftmost column
 * and the topmost row holding numeric data across a set of ranges. fillCells copies a range's
 * first row into category cells through a callback.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.vendor.presentation.slides.collections.generic.ObjectList;
import com.belvovio.comparison.internal.vendor.presentation.slides.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.vendor.presentation.slides.lib.casting.ObjectCast;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.Decimal;
import com.belvovio.comparison.internal.vendor.presentation.slides.runtime.system.Delegate;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;

abstract class NumericDataHelper {
    void onPrepare(ObjectList<DataRange> areas, ChartSheet sheet) {
    }

    void onFinish(ObjectList<DataRange> areas, ChartSheet sheet) {
    }

    /**
     * Trims from the end first, then appends series that copy the current last series' type, or
     * the chart's type when the list is empty. Example: resizing three series to five appends two
     * series with the third one's type.
     */
    protected final void resizeSeries(int count, SeriesList series) {
        while (series.size() > count) {
            series.removeAt(series.size() - 1);
        }

        while (series.size() < count) {
            if (series.size() == 0) {
                series.addSeries(((SeriesListImpl) series).getChart().getType());
            } else {
                series.addSeries(series.getSeries(series.size() - 1).getType());
            }
        }
    }

    protected static void resizeRows(int count, CategoryData array) {
        // Removes trailing cells, then appends cells through addCell until the size equals count.
        while (array.getCells().size() > count) {
            array.getCells().removeAt(array.getCells().size() - 1);
        }

        while (array.getCells().size() < count) {
            ((CellCollection) array.getCells()).addCell();
        }
    }

    protected static boolean isNumericValue(DataCell cell) {
        if (cell == null) {
            return false;
        }

        Object val = cell.getValue();
        if (val == null) {
            return false;
        }

        // Only boxed integer and floating types and Decimal count. Strings, booleans and other
        // objects, including numeric-looking text, do not.
        if (ObjectCast.isInstance(val, Byte.class) || ObjectCast.isInstance(val, Integer.class)
                || ObjectCast.isInstance(val, Short.class) || ObjectCast.isInstance(val, Long.class)
                || ObjectCast.isInstance(val, Decimal.class) || ObjectCast.isInstance(val, Double.class)
                || ObjectCast.isInstance(val, Float.class)) {
            return true;
        }

        return false;
    }

    /**
     * In every row of every range, takes the first numeric cell from the left and keeps the
     * smallest column seen. Example: rows whose first numbers sit in columns 3 and 1 give 1.
     * Throws InvalidOperationException when no numeric cell exists.
     */
    protected final int findMinNumericColumn(ObjectList<DataRange> areas, WorkbookData sheets) {
        boolean found = false;
        int result = Integer.MAX_VALUE;
        for (int i = areas.size() - 1; i >= 0; i--) {
            for (int j = areas.get_Item(i).getLastRow(); j >= areas.get_Item(i).getFirstRow(); j--) {
                for (int k = areas.get_Item(i).getFirstColumn(); k <= areas.get_Item(i).getLastColumn(); k++) {
                    if (!isNumericValue(sheets.getCell(areas.get_Item(i).getSheetIndex(), k, j))) {
                        continue;
                    }

                    if (!found) {
                        found = true;
                    }

                    if (k < result) {
                        result = k;
                    }

                    // Cells further right in this row cannot lower the result.
                    break;
                }
            }
        }

        if (!found) {
            throw new InvalidOperationException("Numeric data not found");
        }

        return result;
    }

    protected final int findMinNumericRow(ObjectList<DataRange> areas, WorkbookData sheets) {
        int result = Integer.MAX_VALUE;
        for (int i = 0; i < areas.size(); i++) {
            DataRange r = areas.get_Item(i);
            // A range starting at or after the best row so far cannot improve it.
            if (r.getFirstRow() >= result) {
                continue;
            }

            for (int j = r.getFirstColumn(); j <= r.getLastColumn(); j++) {
                // For each column only rows before the current best are tried, and the first
                // numeric one becomes the new best.
                for (int k = r.getFirstRow(); k <= r.getLastRow() && k < result; k++) {
                    if (!isNumericValue(sheets.getCell(areas.get_Item(i).getSheetIndex(), j, k))) {
                        continue;
                    }

                    result = k;
                    break;
                }
            }
        }

        if (result == Integer.MAX_VALUE) {
            throw new InvalidOperationException("Numeric data not found");
        }

        return result;
    }

    /**
     * Sizes the category cells to the range's column count. For each column it passes the cell
     * from the range's first row, with the matching target cell, to the callback. A range with no
     * columns changes nothing, and the result is false either way.
     */
    static boolean fillCells(WorkbookData sheet, CategoryData array, DataRange area, CellCallback callback) {
        if (area.getColumnCount() > 0) {
            resizeRows(area.getColumnCount(), array);

            CellCollection row = (CellCollection) array.getCells();
            int index = 0;
            for (int i = area.getFirstColumn(); i <= area.getLastColumn(); i++) {
                ChartDataCell cell = row.getCell(index);
                callback.apply(sheet.getCell(area.getSheetIndex(), i, area.getFirstRow()), cell);
                CellValue info = ObjectCast.tryCast(cell.getValueData(), CellValue.class);
                // If the callback left text in the cell, that text is replaced by the string form
                // of the cell's data value.
                if (!StringUtil.isNullOrEmpty(info.getText())) {
                    info.setText(info.getData().getValue().toString());
                }

                index++;
            }
        }

        return false;
    }

    abstract static class CellCallback extends Delegate {
        public abstract void apply(DataCell source, ChartDataCell target);
    }
}
