/*
 * Models one cell of the data worksheet behind a chart, holding its value, a type code, its
 * reference and its formatting, and converts it to and from the sheet's XML cell elements. A cell
 * built from a reference is added to the sheet data the first time a value is set; a cell read
 * from XML is marked registered at once. Reading copies the cell format that the element's style
 * index selects and resolves shared strings and custom number codes. Writing reverses this by
 * finding or adding a matching number format, cell format and shared string in the workbook.
 * Display patterns come from the custom code or from a lazily built table of preset ids below 164.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.shapes.platform.conversion.BitOps;
import com.belvovio.comparison.internal.shapes.platform.system.BinaryUtil;
import com.belvovio.comparison.internal.shapes.platform.system.Disposable;
import com.belvovio.comparison.internal.shapes.platform.system.DoubleUtil;
import com.belvovio.comparison.internal.shapes.platform.system.NullArgumentException;
import com.belvovio.comparison.internal.shapes.platform.system.StringUtil;
import com.belvovio.comparison.internal.shapes.platform.system.globalization.CultureProvider;
import com.belvovio.comparison.internal.spreadsheet.model.CellFormula;
import com.belvovio.comparison.internal.spreadsheet.schema.CellElement;
import com.belvovio.comparison.internal.spreadsheet.schema.Row;

import java.util.Iterator;

/**
 * Representation of a cell of the chart's data worksheet.
 */
public class ChartCell implements Cell {
    /**
     * Type code: the value setters use 3 for a String value and 1 for anything else, loaded cells
     * take the element's code, and writeXml copies it back to the element.
     */
    byte valueType;
    Object value;
    /**
     * Set once the cell has been added to the sheet data, so notifyChanged adds it at most once.
     */
    boolean registered;
    CellFormula chartData;
    
    private WorksheetCellIndex context;
    /**
     * Holds cell reference text: setFormula parses it into column and row, and writeXml writes it
     * as the element's reference.
     */
    private String formula;
    private int column;
    private int row;
    /**
     * Trimmed before every use; a blank value means the preset format id in rangeInfo applies.
     */
    private String customNumberFormat = StringUtil.Empty;
    /**
     * This cell's format record; the loading constructor replaces it with a fresh copy, so changes
     * to it do not alter the workbook record it was read from.
     */
    private RangeInfo rangeInfo = new RangeInfo();
    /**
     * Table from preset id to pattern, filled on first use by getBuiltInFormats.
     */
    private static Dictionary<Integer, String> builtInFormats = null;

    /**
     * 
     * Cell row index.
     * 
     */
    @Override
    public int getRow() {
        return row;
    }

    /**
     * 
     * Cell column index.
     * 
     */
    @Override
    public int getColumn() {
        return column;
    }

    /**
     * 
     * Cell value.
     * 
     */
    @Override
    public Object getValue() {
        return value;
    }

    /**
     * A String gets type code 3 and any other value gets 1, and the first assignment registers the
     * cell with the sheet data.
     */
    public void setValue(Object value) {
        assignValue(value);
    }

    /**
     * 
     * Gets worksheet access object.
     * 
     */
    @Override
    public Worksheet getChart() {
        return getChartData();
    }

    /**
     * Sets the user specified number format. Set value to empty string to reset formatting to default format
     * @param value Format value.
     */
    public void setCustomNumberFormat(String value) {
        // Null is rejected; an empty string, or a blank one since every reader trims it, returns
        // the cell to its preset format.
        if (value == null) throw new NullArgumentException("Can't be null. To reset format use empty string.");
        customNumberFormat = value;
    }

    /**
     * Returns a value indicating whether the cell is hidden.
     */
    @Override
    public boolean isHidden() {
        // A column or row counts as hidden only if the sheet's map has an entry for it and that
        // entry converts to true; a missing key means visible.
        boolean colHidden = getChartData().getSheetData().colSeen.containsKey(BitOps.toLong(Integer.valueOf(column), 9)) && BinaryUtil.toBoolean(getChartData().getSheetData().colSeen.get_Item(BitOps.toLong(Integer.valueOf(column), 9)));
        boolean rowHidden = getChartData().getSheetData().rowSeen.containsKey(BitOps.toLong(Integer.valueOf(row), 9)) && BinaryUtil.toBoolean(getChartData().getSheetData().rowSeen.get_Item(BitOps.toLong(Integer.valueOf(row), 9)));
        return BinaryUtil.toBoolean(colHidden || rowHidden);
    }

    /**
     * Returns a custom number format string associated with this cell.
     */
    @Override
    public String getCustomNumberFormat() {
        return customNumberFormat;
    }

    /**
     * Gets the preset (built-in) number format; 0 when the cell uses a custom number format.
     */
    public byte getPresetNumberFormat() {
        // Ids under 164 are preset formats and are returned as is; a higher id belongs to a custom
        // code and reports 0. For example, id 14 gives 14 and id 165 gives 0.
        return BitOps.toLong(rangeInfo.getNumberFormatId(), 10) < 164L ? BitOps.toByte(rangeInfo.getNumberFormatId(), 10) : 0;
    }
    
    ChartCell(WorksheetCellIndex context) {
        init(context, StringUtil.Empty);
    }

    ChartCell(WorksheetCellIndex context, String formula) {
        init(context, formula);
    }

    /**
     * Shared by both reference constructors. A non-empty reference sets type 1 and fills column
     * and row; an empty one leaves column, row and type at their defaults. The cell always starts
     * unregistered.
     */
    private void init(WorksheetCellIndex context, String formula) {
        this.context = context;
        registered = false;
        if (!StringUtil.isNullOrEmpty(formula)) {
            valueType = (byte)1;
            setFormula(formula);
        }
    }

    /**
     * Same as assignValue but with the type code fixed rather than chosen from the value's class.
     */
    void setIntValue(int value) {
        this.value = BitOps.box(value);
        valueType = (byte)1;
        notifyChanged();
    }

    void setStringValue(String value) {
        this.value = value;
        valueType = (byte)3;
        notifyChanged();
    }

    void assignValue(Object value) {
        this.value = value;
        if (BitOps.isInstance(value, String.class)) {
            valueType = (byte)3;
        } else {
            valueType = (byte)1;
        }
        notifyChanged();
    }

    byte getValueType() {
        return valueType;
    }

    WorksheetPart getChartData() {
        return context.worksheet;
    }

    WorkbookState getWorkbookData() {
        return context.worksheet.getWorkbook();
    }

    /**
     * The trimmed custom code wins; otherwise the preset id is looked up, and culture selects
     * culture-built date and time patterns. For example, no custom code, preset 14 and culture
     * false give "m/d/yyyy".
     */
    String formatText(boolean culture) {
        String format = StringUtil.trim(customNumberFormat);
        if (StringUtil.areEqual(format, StringUtil.Empty)) {
            format = getBuiltInFormat(BitOps.toInt(getPresetNumberFormat(), 6), culture);
        }
        return format;
    }

    /**
     * True only when no custom code is set and the preset id is 0; any custom code or any other
     * preset id gives false.
     */
    boolean isDateFormat() {
        String format = StringUtil.trim(customNumberFormat);
        if (!StringUtil.areEqual(format, StringUtil.Empty)) {
            return false;
        }
        if (BitOps.toInt(Byte.valueOf(getPresetNumberFormat()), 6) != 0) {
            return false;
        }
        return true;
    }

    String getFormula() {
        return formula;
    }

    /**
     * One-element arrays carry column and row out of parseCellReference. They start with the
     * current values, so whatever the parser leaves in them becomes the new position.
     */
    void setFormula(String value) {
        formula = value;
        int[] columnReference = new int[] { column };
        int[] rowReference = new int[] { row };
        WorkbookState.parseCellReference(formula, columnReference, rowReference);
        column = columnReference[0];
        row = rowReference[0];
    }

    /**
     * Only a boxed Integer is returned as is; any value of another type gives 0.
     */
    int getIntValue() {
        if (BitOps.isInstance(value, Integer.class)) {
            return BitOps.cast(value, int.class);
        }
        return 0;
    }

    String getText() {
        return BinaryUtil.convertToString(value, CultureProvider.getInvariantCulture());
    }

    RangeInfo getRangeInfo() {
        return rangeInfo;
    }

    /**
     * Searches the workbook's cell formats in order for one equal to rangeInfo in all thirteen
     * compared properties and returns the first match's index. Without a match, rangeInfo itself
     * is appended and add's result is returned. writeXml uses the result as the style index, so
     * cells with equal formats share one entry.
     */
    int findRangeIndex() {
        CellFormatList cellFormats = getWorkbookData().cellFormats;
        for (int i = 0; i < cellFormats.getCount(); i++) {
            if (BitOps.toLong(Long.valueOf(rangeInfo.getParentFormatId()), 10) == BitOps.toLong(Long.valueOf(cellFormats.get(i).getParentFormatId()), 10) && rangeInfo.getQuotePrefix() == cellFormats.get(i).getQuotePrefix() && rangeInfo.getPivotButton() == cellFormats.get(i).getPivotButton() && BitOps.toLong(Long.valueOf(rangeInfo.getNumberFormatId()), 10) == BitOps.toLong(Long.valueOf(cellFormats.get(i).getNumberFormatId()), 10) && BitOps.toLong(Long.valueOf(rangeInfo.getFontId()), 10) == BitOps.toLong(Long.valueOf(cellFormats.get(i).getFontId()), 10) && BitOps.toLong(Long.valueOf(rangeInfo.getFillId()), 10) == BitOps.toLong(Long.valueOf(cellFormats.get(i).getFillId()), 10) && BitOps.toLong(Long.valueOf(rangeInfo.getBorderId()), 10) == BitOps.toLong(Long.valueOf(cellFormats.get(i).getBorderId()), 10) && rangeInfo.getApplyAlignment() == cellFormats.get(i).getApplyAlignment() && rangeInfo.getApplyNumberFormat() == cellFormats.get(i).getApplyNumberFormat() && rangeInfo.getApplyFont() == cellFormats.get(i).getApplyFont() && rangeInfo.getApplyFill() == cellFormats.get(i).getApplyFill() && rangeInfo.getApplyBorder() == cellFormats.get(i).getApplyBorder() && rangeInfo.getApplyProtection() == cellFormats.get(i).getApplyProtection()) {
                return i;
            }
        }
        return cellFormats.add(rangeInfo);
    }

    /**
     * Returns the first number format whose id equals rangeInfo's, or null. The finally block
     * disposes the iterator when it supports Disposable, including when a match returns early.
     */
    NumFormat findFormatRecord() {
        long targetId = rangeInfo.getNumberFormatId();
        Iterator iterator = getWorkbookData().numberFormats.createIterator();
        try {
            while (iterator.hasNext()) {
                NumFormat numFormat = (NumFormat) iterator.next();
                if (BitOps.toLong(Long.valueOf(numFormat.getFormatId()), 10) == BitOps.toLong(Long.valueOf(targetId), 10)) {
                    return numFormat;
                }
            }
        } finally {
            if (BitOps.isInstance(iterator, Disposable.class))
                ((Disposable)iterator).dispose();
        }
        return null;
    }

    /**
     * Reuses a record whose code equals the trimmed custom code. Otherwise it adds one with the
     * next free id, which is at least 164 and above every id seen. For example, existing ids 164
     * and 170 with no match give 171, and an empty list gives 164.
     */
    NumFormat getOrAddFormatRecord() {
        String formatCode = StringUtil.trim(customNumberFormat);
        NumFormatList numberFormats = getWorkbookData().numberFormats;
        long nextId = 164L;
        Iterator iterator = numberFormats.createIterator();
        try {
            while (iterator.hasNext()) {
                NumFormat numFormat = (NumFormat) iterator.next();
                if (StringUtil.areEqual(numFormat.getFormatCode(), formatCode)) {
                    return numFormat;
                }
                if (BitOps.toLong(numFormat.getFormatId(), 10) >= BitOps.toLong(nextId, 10)) {
                    nextId = BitOps.toLong(BitOps.toLong(numFormat.getFormatId(), 10) + 1L, 10);
                }
            }
        } finally {
            if (BitOps.isInstance(iterator, Disposable.class))
                ((Disposable)iterator).dispose();
        }
        NumFormat newFormat = new NumFormat();
        newFormat.setFormatId(nextId);
        newFormat.setFormatCode(formatCode);
        numberFormats.add(newFormat);
        return newFormat;
    }

    /**
     * Copies all thirteen properties into a new RangeInfo, so later changes, such as writeXml
     * setting the number format id, stay on this cell rather than on the source record.
     */
    void copyRangeInfo(RangeInfo source) {
        RangeInfo newRange = new RangeInfo();
        newRange.setParentFormatId(source.getParentFormatId());
        newRange.setQuotePrefix(source.getQuotePrefix());
        newRange.setPivotButton(source.getPivotButton());
        newRange.setNumberFormatId(source.getNumberFormatId());
        newRange.setFontId(source.getFontId());
        newRange.setFillId(source.getFillId());
        newRange.setBorderId(source.getBorderId());
        newRange.setApplyAlignment(source.getApplyAlignment());
        newRange.setApplyNumberFormat(source.getApplyNumberFormat());
        newRange.setApplyFont(source.getApplyFont());
        newRange.setApplyFill(source.getApplyFill());
        newRange.setApplyBorder(source.getApplyBorder());
        newRange.setApplyProtection(source.getApplyProtection());
        rangeInfo = newRange;
    }

    /**
     * Skipped while the cell has no worksheet; the flag keeps the cell from being added to the
     * sheet data twice.
     */
    private void notifyChanged() {
        if (getChartData() != null && !registered) {
            getChartData().getSheetData().addCell(this);
            registered = true;
        }
    }

    /**
     * With culture set, ids 14 to 19 and 22 are built from the current culture. Any other id, or
     * culture false, falls back to the fixed table, and an id missing there gives an empty string.
     */
    private static String getBuiltInFormat(int formatId, boolean culture) {
        if (culture) {
            if (formatId == 14) {
                return getTimeFormatPattern();
            }
            if (formatId == 15) {
                // With a date separator of "/" the separator becomes "-", so id 15 gives
                // "d-mmm-yy"; a separator of "." gives "d.mmm.yy".
                return StringUtil.format("d{0}mmm{0}yy", getDateFormatPattern());
            }
            if (formatId == 16) {
                return StringUtil.format("d{0}mmm", getDateFormatPattern());
            }
            if (formatId == 17) {
                return StringUtil.format("mmm{0}yy", getDateFormatPattern());
            }
            if (formatId == 18) {
                return StringUtil.format("h:mm {0}", getAmPmSuffix());
            }
            if (formatId == 19) {
                return StringUtil.format("h:mm:ss {0}", getAmPmSuffix());
            }
            if (formatId == 22) {
                return StringUtil.format("{0} h:mm", getTimeFormatPattern());
            }
        }
        if (getBuiltInFormats().containsKey(formatId)) {
            return getBuiltInFormats().get_Item(formatId);
        }
        return StringUtil.Empty;
    }

    private static String getDateFormatPattern() {
        // Only a slash separator is changed; other separators pass through unchanged.
        return StringUtil.replace(CultureProvider.getCurrentCulture().getDateTimeFormat().getDateSeparator(), "/", "-");
    }

    private static String getTimeFormatPattern() {
        // Returns the current culture's short date pattern in lower case; ids 14 and 22 both use
        // it.
        return StringUtil.toLowerCase(CultureProvider.getCurrentCulture().getDateTimeFormat().getShortDatePattern());
    }

    private static String getAmPmSuffix() {
        return "tt";
    }

    /**
     * Filled on the first call and kept in the static field. Ids not listed, such as 23 to 36, are
     * absent, so getBuiltInFormat returns empty for them.
     */
    private static Dictionary<Integer, String> getBuiltInFormats() {
        if (builtInFormats == null) {
            Dictionary<Integer, String> dict = new Dictionary<Integer, String>();
            dict.addItem(0, "General");
            dict.addItem(1, "0");
            dict.addItem(2, "0.00");
            dict.addItem(3, "#,##0");
            dict.addItem(4, "#,##0.00");
            dict.addItem(5, "$#,##0;$-#,##0");
            dict.addItem(6, "$#,##0;[Red]$-#,##0");
            dict.addItem(7, "$#,##0.00;$-#,##0.00");
            dict.addItem(8, "$#,##0.00;[Red]$-#,##0.00");
            dict.addItem(9, "0%");
            dict.addItem(10, "0.00%");
            dict.addItem(11, "0.00E+00");
            dict.addItem(12, "# ?/?");
            dict.addItem(13, "# /");
            dict.addItem(14, "m/d/yyyy");
            dict.addItem(15, "d\\-mmm\\-yy");
            dict.addItem(16, "d\\-mmm");
            dict.addItem(17, "mmm\\-yy");
            dict.addItem(18, "h:mm\\ AM/PM");
            dict.addItem(19, "h:mm:ss\\ AM/PM");
            dict.addItem(20, "h:mm");
            dict.addItem(21, "h:mm:ss");
            dict.addItem(22, "m/d/yyyy\\ h:mm");
            dict.addItem(37, "#,##0;-#,##0");
            dict.addItem(38, "#,##0;[Red]-#,##0");
            dict.addItem(39, "#,##0.00;-#,##0.00");
            dict.addItem(40, "#,##0.00;[Red]-#,##0.00");
            dict.addItem(41, "_ * #,##0_ ;_ * \"_ ;_ @_");
            dict.addItem(42, "_ $* #,##0_ ;_ $* \"_ ;_ @_");
            dict.addItem(43, "_ * #,##0.00_ ;_ * \"??_ ;_ @_");
            dict.addItem(44, "_ $* #,##0.00_ ;_ $* \"??_ ;_ @_");
            dict.addItem(45, "mm:ss");
            dict.addItem(46, "h :mm:ss");
            dict.addItem(47, "mm:ss.0");
            dict.addItem(48, "##0.0E+00");
            dict.addItem(49, "@");
            builtInFormats = dict;
        }
        return builtInFormats;
    }
    
    void writeXml(Row prototype) {
       // Creates a "c" element in the row's namespace with an empty prefix, carrying the reference
       // and the type code.
       CellElement cell = (CellElement)prototype.createElement("c", prototype.getNamespaceURI());
       cell.setPrefix("");
       cell.setRef(formula);
       cell.setType(valueType);
       // The number format id must be stored before findRangeIndex runs; otherwise the style
       // lookup would match or add a record with the old id.
       if (!"".equals(StringUtil.trim(customNumberFormat))) {
            NumFormat format = getOrAddFormatRecord();
            rangeInfo.setNumberFormatId(format.getFormatId());
       }
       cell.setStyle(BitOps.toLong(findRangeIndex(), 9));
       
       // Strings are written as a shared string index. A linear search reuses an equal entry;
       // otherwise a new entry is added and uniqueCount grows. totalCount grows for every string
       // cell written.
       if (valueType == 3) {
            SharedStringTable sst = getWorkbookData().sharedStrings;
            int index = -1;
            for (int i = 0; i < sst.getSize(); i += 1) {
                if (StringUtil.areEqual(sst.getString(i), (String)value)) {
                    index = i;
                    break;
                }
            }
            if (index == -1) {
                index = sst.addString((String)value);
                sst.uniqueCount += 1L;
            }
            cell.setValue(BitOps.box(index));
            sst.totalCount += 1L;
            return;
       }
       
      // Non-string values are set on the element unchanged.
      cell.setValue(value);
       
    }
    
    
    /**
     * Loading constructor: the element's style index picks the workbook cell format to copy. A
     * custom code is looked up only when the number format id is 164 or more and applyNumberFormat
     * is non-zero.
     */
    ChartCell (WorksheetCellIndex context, CellElement cell)
    {
        this.context = context;
        valueType = cell.getType();
        RangeInfo format = getWorkbookData().cellFormats.get(BitOps.toInt(Long.valueOf(cell.getStyle()), 10));
        copyRangeInfo(format);
        if (BitOps.toLong(rangeInfo.getNumberFormatId(), 10) >= 164L && rangeInfo.getApplyNumberFormat() != 0) {
            NumFormat formRec = findFormatRecord();
            if (formRec != null) {
                customNumberFormat = formRec.getFormatCode();
            }
        }
        
        // For type 3 the element value is an index into the shared string table. Any other
        // non-null value must be a String; it becomes a boxed double when it parses with the
        // invariant culture and otherwise stays as text.
        if (valueType == 3) {
           value = getWorkbookData().sharedStrings.getString(BinaryUtil.toInt(cell.getValue()));
        } else if (cell.getValue() == null) {
            value = cell.getValue();
        } else {
            String t = (String)cell.getValue();
            double[] vl = new double[] { 0 };
            boolean result = DoubleUtil.tryParse(t, (511), CultureProvider.getInvariantCulture(), vl);
            double d = vl[0];
            if (result){
                value = BitOps.box(d);
            } else {
                value = cell.getValue();
            }
        }
        // Position comes from the element's reference. The cell is marked registered so later
        // value changes do not add it to the sheet data.
        setFormula(cell.getRef());
        registered = true;
    }
}
