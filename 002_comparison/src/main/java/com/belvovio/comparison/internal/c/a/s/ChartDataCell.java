/*
 * Holds one chart-data spreadsheet cell: a CellRecord with its value, data type and 1-based
 * position, a per-cell CellFormatRecord, and an optional custom number format code. Values set
 * through the store methods register the cell once with the worksheet's sheet data writer.
 * writeXml turns a custom code into a number format id, finds or appends a matching cell format
 * for the style index, and writes type 3 values as shared string table indexes. The XmlCellElement
 * constructor does the reverse: it copies the style, recovers the custom code, parses the value by
 * data type and marks the cell attached.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.s.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.c.a.s.internal.types.TypeChecks;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.s.ms.System.IntUtils;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

import java.util.Iterator;

public class ChartDataCell implements IChartDataCell {
    /**
     * Holds the value, data type and 1-based row and column; getRow and getColumn convert these to
     * zero-based.
     */
    private CellRecord cellData;
    /**
     * Tells whether the cell was already passed to the sheet data writer, so registerWithWorksheet
     * adds it only once; cells read from XML start as true.
     */
    boolean attached;
    private ChartDataRow row;
    private String reference;
    /**
     * An empty string means no custom format; getFormatCode then falls back to the built-in code
     * for the preset id.
     */
    private String numberFormatCode = "";
    /**
     * This cell's own format record; copyFormat swaps in a fresh copy, so edits here leave the
     * workbook's list entry unchanged.
     */
    private CellFormatRecord format = new CellFormatRecord();
    /**
     * Filled on the first getBuiltInFormats call and then shared by all cells.
     */
    private static Dictionary<Integer, String> builtinFormats = null;

    @Override
    public final int getRow() {
        // CellRecord indexes are 1-based, so a cell in row 1 reports 0.
        return getCellData().getRowIndex() - 1;
    }

    @Override
    public final int getColumn() {
        return getCellData().getColumnIndex() - 1;
    }

    @Override
    public final Object getValue() {
        return getCellData().getValue();
    }

    @Override
    public final void setValue(Object value) {
        storeObjectValue(value);
    }

    public final String getFormula() {
        return getCellData().getFormula(0);
    }

    @Override
    public final IChartDataWorksheet getChartDataWorksheet() {
        return getWorksheet();
    }

    @Override
    public final boolean isHidden() {
        // The hidden maps are keyed by the 1-based index widened to an unsigned long; a missing
        // key counts as not hidden.
        boolean colHidden = (getWorksheet().getSheetDataWriter().hiddenColumns.containsKey(
                    (long)getCellData().getColumnIndex() & 0xFFFFFFFFL)
                    && IntUtils.toBoolean(
                        getWorksheet().getSheetDataWriter().hiddenColumns.get_Item(
                            (long)getCellData().getColumnIndex() & 0xFFFFFFFFL)));
        boolean rowHidden = (getWorksheet().getSheetDataWriter().hiddenRows.containsKey(
                    (long)getCellData().getRowIndex() & 0xFFFFFFFFL) 
                    && IntUtils.toBoolean(
                        getWorksheet().getSheetDataWriter().hiddenRows.get_Item(
                            (long)getCellData().getRowIndex() & 0xFFFFFFFFL)));
        // The cell counts as hidden when either its column or its row is hidden.
        return IntUtils.toBoolean(colHidden || rowHidden);
    }

    @Override
    public final String getCustomNumberFormat() {
        return numberFormatCode;
    }

    public final void setCustomNumberFormat(String value) {
        // Null is refused so that the empty string stays the single reset value.
        if (value == null) {
            throw new ArgumentNullException("Can't be null. To reset format use empty string.");
        }
        numberFormatCode = value;
    }

    public final byte getPresetNumberFormat() {
        // Ids below 164 are reported as presets; custom ids from 164 up report 0, e.g. 14 gives 14
        // and 170 gives 0.
        if ((format.getNumFmtId() & 0xFFFFFFFFL) < 164L) {
            return ((byte)format.getNumFmtId());
        } else {
            return 0;
        }
    }

    ChartDataCell(ChartDataRow parent) {
        // An empty name skips reference parsing, so the position stays at the CellRecord default.
        this(parent, StringUtil.EMPTY);
    }

    ChartDataCell(ChartDataRow parent, String name) {
        initialize(parent, name);
    }

    private void initialize(ChartDataRow row, String name) {
        this.row = row;
        setCellData(new CellRecord(this));
        // A new cell stays unattached until its first value is stored.
        attached = false;
        if (!StringUtil.isNullOrEmpty(name)) {
            setReference(name);
        }
    }

    final void storeIntValue(int value) {
        // Each store method sets the value and then registers, so the first stored value attaches
        // the cell to the worksheet.
        getCellData().setValue(value);
        registerWithWorksheet();
    }

    final void storeStringValue(String value) {
        getCellData().setValue(value);
        registerWithWorksheet();
    }

    final void storeObjectValue(Object value) {
        getCellData().setValue(value);
        registerWithWorksheet();
    }

    final byte getDataType() {
        return getCellData().getDataType();
    }

    final ChartDataWorksheet getWorksheet() {
        return row.worksheet;
    }

    final ChartDataWorkbook getWorkbook() {
        return row.worksheet.getWorkbook();
    }

    /**
     * Uses the trimmed custom code if it is not blank, otherwise the built-in code for the preset
     * index; e.g. a code of "  " with numFmtId 9 gives "0%".
     */
    final String getFormatCode(boolean localized) {
        String result = StringUtil.trim(numberFormatCode);
        if (StringUtil.areEqual(result, StringUtil.EMPTY)) {
            result = getBuiltInFormatCode(getPresetNumberFormat() & 0xFF, localized);
        }
        return result;
    }

    /**
     * True only when there is no custom code and the preset index is 0; a custom id of 164 or more
     * with a blank code also maps to 0 here.
     */
    final boolean isGeneralFormat() {
        if (!StringUtil.areEqual(StringUtil.trim(numberFormatCode),
                    StringUtil.EMPTY)) {
            return false;
        }
        int index = getPresetNumberFormat() & 0xFF;
        return index == 0;
    }

    final String getReference() {
        return reference;
    }

    final void setReference(String value) {
        reference = value;
        // The one-element arrays act as out parameters that parseCellReference fills with the
        // parsed row and column.
        int r = 0, c = 0;
        int[] rr = new int[] { r };
        int[] cc = new int[] { c };
        ChartDataWorkbook.parseCellReference(reference, rr, cc);
        r = rr[0];
        c = cc[0];
        // Only the position is changed; the cell is not registered again.
        getCellData().setPosition(r, c);
    }

    final int getIntegerValue() {
        // Only a boxed Integer is returned; any other value, such as a Double 3.0 or a string,
        // gives 0.
        if (TypeChecks.is(getCellData().getValue(), Integer.class)) {
            return ((Integer) TypeChecks.unbox(
                        getCellData().getValue(), int.class)).intValue();
        }
        return 0;
    }

    final String getTextValue() {
        // Converts with the invariant culture, so the text does not depend on the current locale.
        return IntUtils.convertToString(
                getCellData().getValue(),
                InvariantCulture.getFormatProvider());
    }

    final CellFormatRecord getFormat() {
        return format;
    }

    final CellRecord getCellData() {
        return cellData;
    }

    private void setCellData(CellRecord value) {
        cellData = value;
    }

    final int findFormatIndex() {
        CellFormatList formats = getWorkbook().cellFormats;
        // Scans from the last entry backwards, comparing all thirteen fields, and returns the
        // index of the first match found from the end.
        for (int i = formats.size() - 1; i >= 0; i--) {
            if (format.getFontId() == formats.get(i).getFontId()
                    && format.getFillId() == formats.get(i).getFillId()
                    && format.getBorderId() == formats.get(i).getBorderId()
                    && format.getNumFmtId() == formats.get(i).getNumFmtId()
                    && format.getXfId() == formats.get(i).getXfId()
                    && format.getApplyFont() == formats.get(i).getApplyFont()
                    && format.getApplyFill() == formats.get(i).getApplyFill()
                    && format.getApplyBorder() == formats.get(i).getApplyBorder()
                    && format.getApplyNumberFormat() == formats.get(i).getApplyNumberFormat()
                    && format.getApplyAlignment() == formats.get(i).getApplyAlignment()
                    && format.getApplyProtection() == formats.get(i).getApplyProtection()
                    && format.getQuotePrefix() == formats.get(i).getQuotePrefix()
                    && format.getPivotButton() == formats.get(i).getPivotButton()) {
                return i;
            }
        }
        // With no match, the format is appended and the result of add is returned as the style
        // index.
        return formats.add(format);
    }

    final NumberFormatRecord findNumberFormatById() {
        // Linear search by id that returns null when no record matches.
        long id = format.getNumFmtId();
        Iterator<NumberFormatRecord> ie = getWorkbook().numberFormats.iterator();
        try {
            while (ie.hasNext()) {
                NumberFormatRecord formatRec = ie.next();
                if (formatRec.getId() == id) {
                    return formatRec;
                }
            }
        } finally {
            // The iterator is disposed in finally when it is IDisposable, even after an early
            // return.
            if (TypeChecks.canCastTo(ie, IDisposable.class)) {
                ((IDisposable)ie).dispose();
            }
        }
        return null;
    }

    /**
     * Returns the first record whose code equals the untrimmed custom code exactly; otherwise it
     * appends a record with the next free id.
     */
    final NumberFormatRecord findOrCreateNumberFormat() {
        // Find existing number format.
        long newId = 164L;
        String code = numberFormatCode;
        NumberFormatCollection formats = getWorkbook().numberFormats;
        Iterator<NumberFormatRecord> ie = formats.iterator();
        try {
            while (ie.hasNext()) {
                NumberFormatRecord formatRec = ie.next();
                if (StringUtil.areEqual(formatRec.getFormatCode(), code)) {
                    return formatRec;
                }
                // Ids are compared as unsigned; newId ends one above the largest id seen and never
                // below 164, e.g. ids 164 and 170 give 171, and an empty collection gives 164.
                if ((formatRec.getId() & 0xFFFFFFFFL) >= (newId
                            & 0xFFFFFFFFL)) {
                    newId = (long)(((formatRec.getId() & 0xFFFFFFFFL) + 1)
                            & 0xFFFFFFFFL);
                }
            }
        } finally {
            if (TypeChecks.canCastTo(ie, IDisposable.class)) {
                ((IDisposable)ie).dispose();
            }
        }
        // Add new number format to collection.
        NumberFormatRecord formatRecord = new NumberFormatRecord();
        formatRecord.setId(newId);
        formatRecord.setFormatCode(code);
        formats.add(formatRecord);
        return formatRecord;
    }

    final void copyFormat(CellFormatRecord source) {
        // A field-by-field copy, so later changes such as writeXml setting numFmtId do not touch
        // the source record in the workbook.
        CellFormatRecord format = new CellFormatRecord();
        format.setFontId(source.getFontId());
        format.setFillId(source.getFillId());
        format.setBorderId(source.getBorderId());
        format.setNumFmtId(source.getNumFmtId());
        format.setXfId(source.getXfId());
        format.setApplyFont(source.getApplyFont());
        format.setApplyFill(source.getApplyFill());
        format.setApplyBorder(source.getApplyBorder());
        format.setApplyNumberFormat(source.getApplyNumberFormat());
        format.setApplyAlignment(source.getApplyAlignment());
        format.setApplyProtection(source.getApplyProtection());
        format.setQuotePrefix(source.getQuotePrefix());
        format.setPivotButton(source.getPivotButton());
        this.format = format;
    }

    private void registerWithWorksheet() {
        // With no worksheet nothing is added and attached stays false, so a later store tries
        // again.
        if (getWorksheet() != null && !attached) {
            getWorksheet().getSheetDataWriter().addCell(this);
            attached = true;
        }
    }

    /**
     * With isLocal, indexes 14 to 19 and 22 are built from the current culture; all other indexes,
     * and all indexes when not local, come from the table, and an unknown index such as 23 gives
     * an empty string.
     */
    private static String getBuiltInFormatCode(int index, boolean isLocal) {
        if (isLocal) {
            // Culture-dependent variants of the built-in date and time formats.
            if (index == 14) {
                return StringUtil.toLower(InvariantCulture.getCurrentCulture()
                        .getDateTimeFormat().getShortDatePattern());
            } else if (index == 15) {
                // A "/" separator becomes "-", so "/" gives "d-mmm-yy" while "." gives "d.mmm.yy".
                return StringUtil.format(
                        "d{0}mmm{0}yy",
                        StringUtil.replace(
                            InvariantCulture.getCurrentCulture().getDateTimeFormat()
                                .getDateSeparator(), "/", "-"));
            } else if (index == 16) {
                return StringUtil.format(
                        "d{0}mmm", StringUtil.replace(
                            InvariantCulture.getCurrentCulture().getDateTimeFormat()
                                .getDateSeparator(), "/", "-"));
            } else if (index == 17) {
                return StringUtil.format(
                        "mmm{0}yy", StringUtil.replace(
                            InvariantCulture.getCurrentCulture().getDateTimeFormat()
                                .getDateSeparator(), "/", "-"));
            } else if (index == 18) {
                // Indexes 18 and 19 use the "tt" marker in place of the AM/PM text of the table
                // entries.
                return StringUtil.format("h:mm {0}", "tt");
            } else if (index == 19) {
                return StringUtil.format("h:mm:ss {0}", "tt");
            } else if (index == 22) {
                return StringUtil.format("{0} h:mm",
                        StringUtil.toLower(InvariantCulture.getCurrentCulture()
                            .getDateTimeFormat().getShortDatePattern()));
            }
        }
        if (getBuiltInFormats().containsKey(index)) {
            return getBuiltInFormats().get_Item(index);
        }
        return StringUtil.EMPTY;
    }

    private static Dictionary<Integer,String> getBuiltInFormats() {
        // Built once; it holds ids 0 to 22 and 37 to 49, with none for 23 to 36.
        if (builtinFormats == null) {
            Dictionary<Integer,String> fmt = new Dictionary<Integer,String>();
            // General
            fmt.addItem(0, "General");
            // General Number
            fmt.addItem(1, "0");
            fmt.addItem(2, "0.00");
            // General Number w/ comma
            fmt.addItem(3, "#,##0");
            fmt.addItem(4, "#,##0.00");
            // Currency
            fmt.addItem(5, "$#,##0;$-#,##0");
            fmt.addItem(6, "$#,##0;[Red]$-#,##0");
            fmt.addItem(7, "$#,##0.00;$-#,##0.00");
            fmt.addItem(8, "$#,##0.00;[Red]$-#,##0.00");
            // Percent
            fmt.addItem(9, "0%");
            fmt.addItem(10, "0.00%");
            // Scientific / Fraction
            fmt.addItem(11, "0.00E+00");
            fmt.addItem(12, "# ?/?");
            fmt.addItem(13, "# /");
            // Date
            fmt.addItem(14, "m/d/yyyy");
            fmt.addItem(15, "d\\-mmm\\-yy");
            fmt.addItem(16, "d\\-mmm");
            fmt.addItem(17, "mmm\\-yy");
            // Time
            fmt.addItem(18, "h:mm\\ AM/PM");
            fmt.addItem(19, "h:mm:ss\\ AM/PM");
            fmt.addItem(20, "h:mm");
            fmt.addItem(21, "h:mm:ss");
            fmt.addItem(22, "m/d/yyyy\\ h:mm");
            // Number / Accounting
            fmt.addItem(37, "#,##0;-#,##0");
            fmt.addItem(38, "#,##0;[Red]-#,##0");
            fmt.addItem(39, "#,##0.00;-#,##0.00");
            fmt.addItem(40, "#,##0.00;[Red]-#,##0.00");
            fmt.addItem(41, "_ * #,##0_ ;_ * \"_ ;_ @_");
            fmt.addItem(42, "_ $* #,##0_ ;_ $* \"_ ;_ @_");
            fmt.addItem(43, "_ * #,##0.00_ ;_ * \"??_ ;_ @_");
            fmt.addItem(44, "_(\"$\"* # ##0,00_);_(\"$\"* (# ##0,00);_(\"$\"* \"-\"??_);_(@_)");
            // Time
            fmt.addItem(45, "mm:ss");
            fmt.addItem(46, "h :mm:ss");
            fmt.addItem(47, "mm:ss.0");
            // Scientific
            fmt.addItem(48, "##0.0E+00");
            // Text
            fmt.addItem(49, "@");
            builtinFormats = fmt;
        }
        return builtinFormats;
    }

    final void writeXml(XmlWriter writer) {
        // The custom code must be resolved to an id before findFormatIndex, because numFmtId is
        // one of the fields compared there.
        XmlCellElement elemCell = (XmlCellElement)writer.createElement("c", writer
                .getNamespaceURI());
        elemCell.setPrefix("");
        elemCell.setReference(reference);
        elemCell.setDataType(getCellData().getDataType());
        // A blank custom code leaves numFmtId as loaded or copied.
        if (!"".equals(StringUtil.trim(numberFormatCode))) {
            NumberFormatRecord format = findOrCreateNumberFormat();
            this.format.setNumFmtId(format.getId());
        }
        // The found index is written as an unsigned style index.
        elemCell.setStyleIndex(findFormatIndex() & 0xFFFFFFFFL);
        // Data type 3 is a shared string: the value written is its table index, found by linear
        // search or added as new.
        if (getCellData().getDataType() == 3) {
            SharedStringTable sharedStrings = getWorkbook().sharedStringTable;
            int index = -1;
            int i = 0;
            for (; i < sharedStrings.size(); i++) {
                if (StringUtil.areEqual(sharedStrings.get(i),
                            (String)getCellData().getValue())) {
                    index = i;
                    break;
                }
            }
            if (index == -1) {
                index = sharedStrings.add((String)getCellData().getValue());
                // uniqueCount grows only when a new string is added to the table.
                sharedStrings.uniqueCount++;
            }
            elemCell.setValue(index);
            // referenceCount grows on every write, so writing the same cell twice counts it twice.
            sharedStrings.referenceCount++;
        } else {
            // Other data types write their stored value as it is.
            elemCell.setValue(getCellData().getValue());
        }
    }

    ChartDataCell(ChartDataRow parent, XmlCellElement elemCell) {
        row = parent;
        setCellData(new CellRecord(this));
        // The data type and value are set directly on the data, skipping setValue, so loading does
        // not register the cell again.
        getCellData().getData().dataType = elemCell.getDataType();
        // The element's style index selects the workbook cell format that is copied.
        copyFormat(getWorkbook().cellFormats.get((int)elemCell
                    .getStyleIndex()));
        // Parse custom format code.
        if ((format.getNumFmtId() & 0xFFFFFFFFL) >= 164L && format
                .getApplyNumberFormat() != 0) {
            NumberFormatRecord format = findNumberFormatById();
            if (format != null) {
                numberFormatCode = format.getFormatCode();
            }
        }
        // Parse value.
        if (elemCell.getValue() == null) {
            // A missing element value leaves the cell value null.
            getCellData().getData().value = null;
        } else {
            switch (elemCell.getDataType()) {
                case 0:
                    // A string that can't be parsed leaves the value unset instead of failing.
                    Integer intValue = CellValueParser.parseInt((String)elemCell.getValue());
                    if (intValue != null) {
                        getCellData().getData().value = intValue;
                    }
                    break;
                case 1:
                    Double numValue = CellValueParser.parseDouble((String)elemCell.getValue());
                    if (numValue != null) {
                        getCellData().getData().value = numValue;
                    }
                    break;
                case 3:
                    // For a shared string the element value is a table index, and the stored value
                    // is the string itself.
                    getCellData().getData().value = getWorkbook().sharedStringTable.get(
                            IntUtils.toInt32(elemCell.getValue()));
                    break;
                case 6:
                    Double errValue = CellValueParser.parseNumber((String)elemCell.getValue(), 0);
                    if (errValue != null) {
                        getCellData().getData().value = errValue;
                    }
                    break;
                default:
                    // Types without a parser keep the element value unchanged.
                    getCellData().getData().value = elemCell.getValue();
                    break;
            }
        }
        // Set reference.
        setReference(elemCell.getReference());
        // The cell was read from the worksheet's own XML, so it is marked attached without calling
        // addCell.
        attached = true;
    }
}
