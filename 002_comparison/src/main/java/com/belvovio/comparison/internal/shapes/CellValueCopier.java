package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.Cell;
import com.belvovio.comparison.internal.engine.office.spreadsheet.system.conversion.BitOps;
import com.belvovio.comparison.internal.engine.office.spreadsheet.system.lang.BinaryUtil;
import com.belvovio.comparison.internal.engine.office.spreadsheet.system.lang.DoubleUtil;
import com.belvovio.comparison.internal.engine.office.spreadsheet.system.lang.InvalidPathException;
import com.belvovio.comparison.internal.engine.office.spreadsheet.system.lang.StringUtil;
import com.belvovio.comparison.internal.engine.office.spreadsheet.system.lang.globalization.CultureProvider;

/**
 * Reads and writes cell values and formulas between chart cells and the sheet model.
 */
class CellValueCopier {

    /**
     * Reads a cell's value, type, style, and formula from the XLSX sheet data into the chart cell index.
     *
     * @param chartCell   The chart cell index to populate.
     * @param sourceCell  The source cell from the XLSX sheet.
     * @param context     The XLSX serialization context.
     */
    public static void readCellValue(ChartCell chartCell, Cell sourceCell, XlsxSerializationContext context) {
        if (sourceCell == null)
            return;

        chartCell.valueType = sourceCell.getCellType();
        chartCell.copyRangeInfo(chartCell.getWorkbookData().cellStyles.getCellXf(BitOps.toInt(Long.valueOf(sourceCell.getStyleIndex()), 10)));
        // Number format ids of 164 and above are custom formats in XLSX, so only those have a
        // stored format code to look up.
        if (BitOps.toLong(chartCell.getRangeInfo().getNumFmtId(), 10) >= 164L && chartCell.getRangeInfo().getFlag() != 0) {
            NumFormat numberFormatRecord = chartCell.findFormatRecord();
            if (numberFormatRecord != null) {
                chartCell.setCustomNumberFormat(numberFormatRecord.getFormatCode());
            }
        }
        // Type 3 values are indexes into the shared string table; an unreadable index leaves the
        // value null and logs a warning instead of stopping the load.
        if (chartCell.getValueType() == 3) {
            try {
                chartCell.value = chartCell.getWorkbookData().sharedStrings.getString(BinaryUtil.parseIndex(sourceCell.getValue()));
            } catch (InvalidPathException e) {
                chartCell.value = null;
                context.writeProperty(StringUtil.concat("SharedString ", sourceCell.getValue(), " has unknown type and is not loaded"), 1);
            }
        } else if (sourceCell.getValue() == null) {
            chartCell.value = sourceCell.getValue();
        } else {
            String value = sourceCell.getValue();
            // the parsed number is returned through the array
            double[] parsed = {0.0};
            // Numeric text is stored as a boxed double; anything that does not parse keeps its
            // original string.
            boolean isNumber = DoubleUtil.tryParse(value, 511, CultureProvider.getCulture(), parsed);
            double d = parsed[0];
            if (isNumber) {
                chartCell.value = BitOps.box(d);
            } else {
                chartCell.value = sourceCell.getValue();
            }
        }
        if (sourceCell.getFormula() != null) {
            chartCell.chartData = sourceCell.getFormula();
        }
        // The cell reference is kept through setFormula; writeCellValue reads it back with
        // getFormula into the target's reference.
        chartCell.setFormula(sourceCell.getReference());
        chartCell.registered = true;
    }

    /**
     * Writes a chart cell's value, type, style, and formula to the XLSX sheet cell model.
     *
     * @param chartCell  The chart cell index to write from.
     * @param targetCell The target cell in the XLSX sheet.
     * @param context    The XLSX write context.
     */
    public static void writeCellValue(ChartCell chartCell, Cell targetCell, XlsxWriteContext context) {
        targetCell.setReference(chartCell.getFormula());
        targetCell.setCellType(chartCell.getValueType());
        // The format record must exist before findRangeIndex runs, so the style index written next
        // reflects the custom format id.
        if (!"".equals(StringUtil.nullToEmpty(chartCell.getCustomNumberFormat()))) {
            NumFormat numberFormatRecord = chartCell.getOrAddFormatRecord();
            chartCell.getRangeInfo().setFormatId(numberFormatRecord.getFormatId());
        }
        targetCell.setStyleIndex(BitOps.toLong(chartCell.findRangeIndex(), 9));
        if (chartCell.getValueType() == 3) {
            SharedStringTable stringTable = chartCell.getWorkbookData().sharedStrings;
            int index = -1;
            int i = 0;
            // Linear search, so the first equal shared string is reused; each written string cell
            // costs one pass over the table.
            while (true) {
                if (i >= stringTable.getSize()) {
                    break;
                }
                try {
                    if (StringUtil.equals(stringTable.getString(i), (String) chartCell.value)) {
                        index = i;
                        break;
                    }
                } catch (RuntimeException e) {
                    context.writeProperty(StringUtil.concat("SharedString ", targetCell.getValue(), " has unknown type and is not read"), 1);
                }
                i++;
            }
            // Only a newly appended string raises uniqueCount, while totalCount below grows for
            // every string cell written, reused or new.
            if (index == -1) {
                index = stringTable.addString((String) chartCell.value);
                stringTable.uniqueCount += 1L;
            }
            targetCell.setValue(BinaryUtil.formatInt(Integer.valueOf(index), CultureProvider.getCulture()));
            stringTable.totalCount += 1L;
        } else if (chartCell.value == null) {
            targetCell.setValue((String) null);
        } else {
            targetCell.setValue(BinaryUtil.formatValue(chartCell.value, CultureProvider.getCulture()));
        }
        // The formula text read into chartData is handed back through the formula listener.
        if (chartCell.chartData != null) {
            targetCell.getFormulaListener().add(chartCell.chartData);
        }
    }
}
