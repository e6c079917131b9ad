/*
 * Decodes a pivot table from a sequence of typed binary records and attaches it to a worksheet.
 * readSheet reads one record type at a time and passes it to a handler. Each handler pulls its
 * payload with readData and reads fixed offsets through ShortBytes and BiffStrings. Nested
 * structures (fields, row items, filters, series) run their own loops until their end record.
 * Fields such as the current table, the current rule and the current filter carry state from one
 * record to the next, so records must arrive in a fixed order. SeriesItems gathered along the way
 * are linked to the table only after the end record.
 */
package com.belvovio.comparison.internal.formula.functions;

import com.belvovio.comparison.internal.formula.functions.reader.base.util.ShortBytes;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;

import java.util.ArrayList;

/**
 * One instance holds per-stream parsing state in its fields, so it can parse only one stream at a
 * time; readSheet resets the main fields at the start.
 */
class SheetReader {
    private RecordStream stream;
    private PivotTable sheet;
    /**
     * Type of the record read last; nested loops overwrite it, so after a handler returns it holds
     * that handler's end record.
     */
    private int recordId;
    /**
     * Payload of the record read last; every handler replaces it before decoding, so it is never
     * valid across handler calls.
     */
    private byte[] data;
    private int skipLength;
    private FormattingContext worksheet;
    private SheetPart part;
    /**
     * Current TableInfo, created by readDefinedName; records 324, 328, 330, 668 and 1040 write
     * into it, so a 318 record must come before them.
     */
    private TableInfo table;
    /**
     * Write cursor for table.values and table.names; 324 and 328 reset it to 0, and readPageBreaks
     * also uses it as its loop counter, leaving it equal to the break count.
     */
    private int index;
    /**
     * Rule of the latest 293 record; the follow-up records 1044 and 2136 change it and are dropped
     * while it is null.
     */
    private RuleInfo lastRule;
    /**
     * Filter of the latest 601 record, which the nested records read inside readValidation update.
     */
    private FieldFilter lastValidation;
    /**
     * Every SeriesItem from both series-detail readers across the whole sheet, handed to
     * ItemLinker once after the end record.
     */
    private ArrayList collectedItems = new ArrayList();

    /**
     * The context argument is not stored; all parsing state is set up by readSheet.
     */
    SheetReader(SheetContext context) {
    }

    /**
     * When pivot loading is disabled it returns before reading any record, leaving the stream
     * position unchanged for the caller.
     */
    void readSheet(SheetPart part, RecordStream stream) throws Exception {
        if (part.worksheet.getWorkbook().options.isPivotLoadingDisabled()) {
            return;
        }

        this.stream = stream;
        this.part = part;
        this.worksheet = part.worksheet;
        // The table joins worksheet.pivotTables before any record is parsed, so if an exception is
        // thrown partway the partly filled table stays in that list.
        this.sheet = new PivotTable(this.worksheet.getParent());
        this.sheet.setModified(false);
        this.sheet.itemsLoaded = false;
        this.worksheet.pivotTables.add(this.sheet);
        // Each pass reads one record type. Types without a handler have their length read and
        // their body skipped, which keeps the stream aligned. The loop ends only on type 315,
        // whose single trailing byte is consumed by skip(1).
        records:
        do {
            this.recordId = this.stream.readRecordType();
            switch (this.recordId) {
                // These explicitly listed types are skipped in exactly the same way as the default
                // case.
                case 288:
                    this.skipLength = this.stream.readLength();
                    this.stream.skip(this.skipLength);
                    continue;
                case 299:
                    this.readRowData(this.sheet.getRowFields());
                    continue;
                case 301:
                    this.readRowData(this.sheet.getColumnFields());
                    continue;
                case 303:
                    this.readMergeRange();
                    continue;
                case 309:
                    this.readRowRefs();
                    continue;
                case 311:
                    this.readColumnRefs();
                    continue;
                case 314:
                    this.readPageMargins();
                    continue;
                case 316:
                    // The 316 payload is not decoded; the record starts a fresh tableInfos list,
                    // which later 318 records append to.
                    this.data = this.stream.readData();
                    this.sheet.tableInfos = new ArrayList();
                    continue;
                case 317:
                    this.skipLength = this.stream.readLength();
                    this.stream.skip(this.skipLength);
                    continue;
                case 319:
                    this.skipLength = this.stream.readLength();
                    this.stream.skip(this.skipLength);
                    continue;
                case 320:
                    this.readPageBreaks(true);
                    continue;
                case 322:
                    this.readPageBreaks(false);
                    continue;
                case 324:
                    this.data = this.stream.readData();
                    // The first int32 gives how many 668 records follow; for example n = 3 lets
                    // three 668 records fill values[0], values[1] and values[2].
                    int n = ShortBytes.toInt32(this.data, 0);
                    this.table.values = new int[n];
                    this.index = 0;
                    continue;
                case 325:
                    this.skipLength = this.stream.readLength();
                    this.stream.skip(this.skipLength);
                    continue;
                case 327:
                    this.skipLength = this.stream.readLength();
                    this.stream.skip(this.skipLength);
                    continue;
                case 328:
                    this.data = this.stream.readData();
                    // The name array is sized from offset 0 and extraCount is read from offset 4;
                    // the 330 records that follow fill the names in order, starting at slot 0.
                    n = ShortBytes.toInt32(this.data, 0);
                    this.table.names = new String[n];
                    this.table.extraCount = ShortBytes.toInt32(this.data, 4);
                    this.index = 0;
                    continue;
                case 329:
                    this.skipLength = this.stream.readLength();
                    this.stream.skip(this.skipLength);
                    continue;
                case 330:
                    this.data = this.stream.readData();
                    // Each 330 record stores one string read from offset 0 at the cursor and then
                    // advances the cursor.
                    this.table.names[this.index++] = BiffStrings.readString(this.data, 0);
                    continue;
                case 331:
                    this.skipLength = this.stream.readLength();
                    this.stream.skip(this.skipLength);
                    continue;
                case 280:
                    this.readSheetProperties();
                    continue;
                case 513:
                    this.readWindowFlags();
                    continue;
                case 558:
                    this.readShortDataSeries(this.sheet.getSeriesTable());
                    continue;
                case 601:
                    this.readValidation();
                    continue;
                case 668:
                    this.data = this.stream.readData();
                    // The int32 at offset 0 goes into the next free slot of the array allocated by
                    // the last 324 record.
                    int tableId = ShortBytes.toInt32(this.data, 0);
                    this.table.values[this.index++] = tableId;
                    continue;
                case 1040:
                    // Only the current table is affected, so a 1040 record applies to the most
                    // recent 318 record.
                    this.readItemFlags(this.table);
                    continue;
                case 1044:
                    this.readRuleExtra();
                    continue;
                case 3072:
                    this.data = this.stream.readData();
                    // The payload is kept as raw bytes without decoding.
                    this.sheet.extraData = this.data;
                    continue;
                case 2072:
                    this.readFilterHeader();
                    continue;
                case 2134:
                    this.readFilterColumn();
                    continue;
                case 5000:
                    this.data = this.stream.readData();
                    // Each of the three bytes is compared with exactly 1, so any other value,
                    // including 2, reads as false.
                    this.sheet.settings.setShowCalculatedMembers(this.data[0] == 1);
                    this.sheet.settings.setVisualTotals(this.data[1] == 1);
                    this.sheet.settings.setShowValuesRow(this.data[2] == 1);
                    continue;
                case 285:
                    this.readCell();
                    continue;
                case 293:
                    this.readConditionalRule();
                    continue;
                case 318:
                    this.readDefinedName();
                    continue;
                case 1062:
                    this.readPrintSettings();
                    continue;
                case 1147:
                    this.readDataSeries(this.sheet.getSeriesTable());
                    continue;
                case 2136:
                    this.readRuleFlags();
                    continue;
                case 289:
                    this.readCellXf();
                    continue;
                // End of the pivot table: one trailing byte is consumed and the main loop stops.
                case 315:
                    this.stream.skip(1);
                    break records;
                default:
                    this.skipLength = this.stream.readLength();
                    this.stream.skip(this.skipLength);
                    continue;
            }
        } while (true);

        // Linking runs only after every field and series item has been read, because references
        // may point to fields declared later.
        this.flushCollectedItems();
    }

    /**
     * Only bit 0 of the first byte is read; the rest of the payload is ignored.
     */
    private void readItemFlags(TableInfo table) throws Exception {
        this.data = this.stream.readData();
        table.hidden = (this.data[0] & 0xFF & 1) != 0;
    }

    /**
     * Replaces any existing autoFilterInfo, so entries added by earlier 2134 records are dropped.
     * The enabled flag is bit 1 of byte 4, and the name starts at offset 5.
     */
    private void readFilterHeader() throws Exception {
        this.data = this.stream.readData();
        this.sheet.autoFilterInfo = new AutoFilterInfo();
        this.sheet.autoFilterInfo.enabled = (this.data[4] & 0xFF & 2) != 0;
        this.sheet.autoFilterInfo.name = BiffStrings.readString(this.data, 5);
    }

    /**
     * Creates the filter info and its entry list on demand, so a 2134 record works without a
     * preceding 2072 record. The kind is byte 4 taken as a signed byte, and the text starts at
     * offset 8.
     */
    private void readFilterColumn() throws Exception {
        this.data = this.stream.readData();
        FilterEntry entry = new FilterEntry();
        AutoFilterInfo autoFilter = this.sheet.autoFilterInfo;
        if (autoFilter == null) {
            this.sheet.autoFilterInfo = autoFilter = new AutoFilterInfo();
        }
        if (autoFilter.entries == null) {
            autoFilter.entries = new ArrayList();
        }
        autoFilter.entries.add(entry);
        entry.kind = this.data[4];
        entry.text = BiffStrings.readString(this.data, 8);
    }

    /**
     * The new TableInfo becomes the current table for the records that follow. Its id is the int16
     * at offset 0.
     */
    private void readDefinedName() throws Exception {
        this.data = this.stream.readData();
        this.table = new TableInfo();
        this.sheet.tableInfos.add(this.table);
        this.table.id = ShortBytes.toInt16(this.data, 0);

        // Bit 0 of byte 4 marks a name; pos is advanced by 2 first, so the string is read from
        // offset 6. An empty or null string leaves table.name unchanged.
        int flags = this.data[4] & 0xFF;
        int pos = 4;
        if ((flags & 1) != 0) {
            String actualName = BiffStrings.readString(this.data, pos += 2);
            if (!StringUtil.isNullOrEmpty(actualName)) {
                this.table.name = actualName;
            }
        }
    }

    /**
     * The count is read at offset 0, followed by that many int32 values; for example count 2 reads
     * offsets 4 and 8. The array is attached to the sheet before it is filled, so the sheet holds
     * the same array.
     */
    private void readPageBreaks(boolean isRow) throws Exception {
        this.data = this.stream.readData();
        int count = ShortBytes.toInt32(this.data, 0);
        int[] breaks = new int[count];

        if (isRow) {
            this.sheet.rowBreaks = breaks;
        } else {
            this.sheet.columnBreaks = breaks;
        }

        // The shared index field is the loop counter here, so after return it equals count.
        int pos = 4;
        this.index = 0;
        while (this.index < count) {
            breaks[this.index] = ShortBytes.toInt32(this.data, pos);
            pos += 4;
            this.index++;
        }
    }

    /**
     * Decodes a fixed header and then a run of optional strings. ps.version is first set from byte
     * 0 and then overwritten from byte 14, so byte 14 decides its value. It always returns true.
     */
    private boolean readSheetProperties() throws Exception {
        PrintSettings ps;
        this.data = this.stream.readData();

        ps = this.sheet.settings;
        ps.version = this.data[0] & 0xFF;
        ps.viewId = ShortBytes.toInt32(this.data, 1);
        ps.autoFormatId = ShortBytes.toInt32(this.data, 5);
        ps.styleFlags = this.data[9] & 0xFF;
        // skip 3 bytes
        this.sheet.setOptionFlags(this.data[13]);
        // Bytes 10 to 12 are not read.
        ps.version = 0xFF & this.data[14];
        ps.minRefreshVersion = 0xFF & this.data[15];

        // The int16 at offset 20 is mapped through IndexUtil.fromCode, and the cache id comes from
        // the int32 at offset 28.
        short comboBits = ShortBytes.toInt16(this.data, 20);
        this.sheet.setLayoutType(IndexUtil.fromCode(comboBits));
        this.sheet.cacheId = ShortBytes.toInt32(this.data, 28);

        // Strings start at offset 32. readStringAt hands back the next offset through the
        // one-element array, so the order of the has checks below must match the record layout; a
        // string whose check fails takes no bytes.
        int pos = 32;
        int[] spos = new int[]{pos};
        ps.name = BiffStrings.readStringAt(this.data, spos);

        pos = spos[0];
        if (ps.hasDataCaption()) {
            spos = new int[]{pos};
            ps.dataCaption = BiffStrings.readStringAt(this.data, spos);
            pos = spos[0];
        }
        if (ps.hasGrandTotalName()) {
            spos = new int[]{pos};
            ps.grandTotalName = BiffStrings.readStringAt(this.data, spos);
            pos = spos[0];
        }
        if (ps.hasErrorString()) {
            spos = new int[]{pos};
            ps.errorString = BiffStrings.readStringAt(this.data, spos);
            pos = spos[0];
        }
        if (ps.hasNullString()) {
            spos = new int[]{pos};
            ps.nullString = BiffStrings.readStringAt(this.data, spos);
            pos = spos[0];
        }
        if (ps.hasPageFieldStyle()) {
            spos = new int[]{pos};
            ps.pageFieldStyle = BiffStrings.readStringAt(this.data, spos);
            pos = spos[0];
        }
        if (ps.hasStyleName()) {
            spos = new int[]{pos};
            this.sheet.setStyleName(BiffStrings.readStringAt(this.data, spos));
            pos = spos[0];
        }
        if (ps.hasTag()) {
            spos = new int[]{pos};
            this.sheet.tag = BiffStrings.readStringAt(this.data, spos);
            pos = spos[0];
        }
        if (ps.hasRowHeaderCaption()) {
            spos = new int[]{pos};
            ps.rowHeaderCaption = BiffStrings.readStringAt(this.data, spos);
            pos = spos[0];
        }
        if (ps.hasColumnHeaderCaption()) {
            spos = new int[]{pos};
            ps.columnHeaderCaption = BiffStrings.readStringAt(this.data, spos);
            pos = spos[0];
        }
        if (ps.hasVacatedStyle()) {
            spos = new int[]{pos};
            ps.vacatedStyle = BiffStrings.readStringAt(this.data, spos);
            pos = spos[0];
        }
        return true;
    }

    /**
     * Nine consecutive int32 values at offsets 0 through 32 in steps of 4, so the payload must be
     * at least 36 bytes long.
     */
    private void readPageMargins() throws Exception {
        this.data = this.stream.readData();
        this.sheet.firstRow = ShortBytes.toInt32(this.data, 0);
        this.sheet.lastRow = ShortBytes.toInt32(this.data, 4);
        this.sheet.firstColumn = ShortBytes.toInt32(this.data, 8);
        this.sheet.lastColumn = ShortBytes.toInt32(this.data, 12);
        this.sheet.firstHeaderRow = ShortBytes.toInt32(this.data, 16);
        this.sheet.firstDataRow = ShortBytes.toInt32(this.data, 20);
        this.sheet.firstDataColumn = ShortBytes.toInt32(this.data, 24);
        this.sheet.pageFieldRows = ShortBytes.toInt32(this.data, 28);
        this.sheet.pageFieldColumns = ShortBytes.toInt32(this.data, 32);
    }

    /**
     * ItemLinker is not called at all when no series item was collected.
     */
    private void flushCollectedItems() {
        if (this.collectedItems.size() > 0) {
            ItemLinker.link(this.sheet, this.collectedItems);
        }
    }

    /**
     * The new field's index is the field count before it is added, so the nth 285 record gets
     * index n-1. It is matched to the cache field at the same position only when the cache has
     * that many fields.
     */
    private void readCell() throws Exception {
        PivotField field = new PivotField(this.sheet.getFields());
        field.index = this.sheet.getFields().getCount();
        if (this.sheet.cache != null) {
            if (this.sheet.cache.fields != null) {
                if (field.index < this.sheet.cache.fields.size()) {
                    field.cacheField = (CacheField) this.sheet.cache.fields.get(this.sheet.getFields().getCount());
                }
            }
        }
        this.sheet.getFields().add(field);
        this.data = this.stream.readData();
        // The low four bits of byte 0 choose the axis, and the lowest set bit wins; for example
        // 0x3 gives axis 1. Bit 8 also marks the field as a data field. With none of these bits
        // set, axis keeps its default.
        int iconSetMask = (this.data[0] & 0xFF) & 0xF;
        field.setDataField((this.data[0] & 0xFF & 8) != 0);
        if ((iconSetMask & 1) != 0) {
            field.axis = 1;
        } else if ((iconSetMask & 2) != 0) {
            field.axis = 2;
        } else if ((iconSetMask & 4) != 0) {
            field.axis = 4;
        } else if ((iconSetMask & 8) != 0) {
            field.axis = 8;
        }
        // The int32 at offset 4 is cut to a short, and that short is the key used to look up the
        // number format.
        int formatCode = ShortBytes.toInt32(this.data, 4);
        CellFormat format = field.format;
        format.numberFormatId = (short) formatCode;
        format.numberFormat = this.worksheet.numberFormats.getFormat(field.format.numberFormatId);
        format.flags = ShortBytes.toInt16(this.data, 1);
        format.sortType = this.data[3] & 0xFF;
        format.sortField = ShortBytes.toInt32(this.data, 8);
        // The auto-show values at offsets 12 and 16 are read only when isAutoShow holds, but the
        // string offset stays 20 either way.
        if (format.isAutoShow()) {
            format.autoShowCount = (short) ShortBytes.toInt32(this.data, 12);
            format.autoShowField = (short) ShortBytes.toInt32(this.data, 16);
        }
        int pos = 20;
        if (format.hasName()) {
            int[] spos = new int[]{pos};
            format.name = BiffStrings.readStringAt(this.data, spos);
            pos = spos[0];
        }
        if (format.hasSubtotalCaption()) {
            int[] spos = new int[]{pos};
            format.subtotalCaption = BiffStrings.readStringAt(this.data, spos);
            pos = spos[0];
        }
        if (format.hasDescription()) {
            int[] spos = new int[]{pos};
            format.description = BiffStrings.readStringAt(this.data, spos);
            pos = spos[0];
        }
        // Sub-records of the field are read until type 286, whose single trailing byte is
        // consumed.
        records:
        do {
            this.recordId = this.stream.readRecordType();
            switch (this.recordId) {
                case 282:
                    this.readCellFlags(field);
                    continue;
                case 459:
                    // The 459 payload is read but not decoded; the details come from the
                    // sub-records that follow, up to type 248.
                    this.data = this.stream.readData();
                    SeriesDetails details = new SeriesDetails(this.sheet);
                    this.readShortSeriesDetails(details);
                    field.format.seriesDetails = details;
                    continue;
                case 1061:
                    this.readCellProtection(field);
                    continue;
                case 286:
                    this.stream.skip(1);
                    break records;
                default:
                    this.skipLength = this.stream.readLength();
                    this.stream.skip(this.skipLength);
                    continue;
            }
        } while (true);
    }

    /**
     * Byte 0 selects the action. 0 adds an item, 1 is ignored, and any other value switches on the
     * subtotal that PivotTypes.toSubtotalType maps it to.
     */
    private void readCellFlags(PivotField field) throws Exception {
        PivotItem item;
        this.data = this.stream.readData();
        byte action = this.data[0];
        switch (action) {
            case 0: {
                PivotItem item2 = item = new PivotItem(field.getItems());
                field.getItems().add(item2);
                // Bit 0x10 only signals that a name follows at offset 7 and is cleared from the
                // stored flags; for example flags 0x12 store 0x02 and read the name.
                int flags2 = ShortBytes.toInt16(this.data, 1);
                item.flags = (short) (flags2 & -17);
                item.index = ShortBytes.toInt32(this.data, 3);
                int pos = 7;
                if ((flags2 & 16) != 0) {
                    item.name = BiffStrings.readString(this.data, pos);
                }
            }
            return;
            case 1: {
                return;
            }
        }
        field.setSubtotal(PivotTypes.toSubtotalType(action), true);
    }

    /**
     * Reads a count and then one int32 field reference per row field, in order. Every reference
     * except -2 looks up a field that an earlier 285 record must have created.
     */
    private void readRowRefs() throws Exception {
        this.data = this.stream.readData();
        int n = ShortBytes.toInt32(this.data, 0);

        ItemDescriptor row = this.sheet.getRowFields();
        int pos = 4;
        for (int i = 0; i < n; i++) {
            PivotField rowField;
            int columnNumber = ShortBytes.toInt32(this.data, pos);
            // -2 creates a new data field on axis 1 and places it in the row list; each -2
            // replaces sheet.dataField.
            if (columnNumber == -2) {
                this.sheet.dataField = new PivotField(this.sheet, this.sheet.getDataFields());
                this.sheet.dataField.index = -2;
                this.sheet.dataField.axis = 1;
                row.add(this.sheet.getDataField());
            } else {
                rowField = this.sheet.getFields().get(columnNumber);
                rowField.index = columnNumber;
                row.add(rowField);
            }
            pos += 4;
        }
    }

    /**
     * Same layout as readRowRefs, for the column list; a -2 entry creates the data field on axis
     * 2.
     */
    private void readColumnRefs() throws Exception {
        this.data = this.stream.readData();
        int n = ShortBytes.toInt32(this.data, 0);

        ItemDescriptor column = this.sheet.getColumnFields();
        int pos = 4;
        for (int i = 0; i < n; i++) {
            PivotField columnField;
            int columnNumber = ShortBytes.toInt32(this.data, pos);
            if (columnNumber == -2) {
                this.sheet.dataField = new PivotField(this.sheet, this.sheet.getDataFields());
                this.sheet.dataField.index = -2;
                this.sheet.dataField.axis = 2;
                column.add(this.sheet.getDataField());
            } else {
                columnField = this.sheet.getFields().get(columnNumber);
                columnField.index = columnNumber;
                column.add(columnField);
            }
            pos += 4;
        }
    }

    /**
     * The field named by the int32 at offset 0 becomes a page field and gets a new RuleInfo and
     * ColumnInfo, replacing any earlier ones.
     */
    private void readCellXf() throws Exception {
        this.data = this.stream.readData();
        int number = ShortBytes.toInt32(this.data, 0);

        PivotField numberField = this.sheet.getFields().get(number);
        this.sheet.getPageFields().add(numberField);

        numberField.rule = new RuleInfo();
        numberField.columnInfo = new ColumnInfo(numberField);
        numberField.index = number;

        int formatCode = ShortBytes.toInt32(this.data, 4);
        // Unless the value at offset 4 is 1048830, it is stored as the code, and the item that
        // findItem returns for it supplies itemIndex.
        if (formatCode != 1048830) {
            numberField.columnInfo.code = (short) formatCode;
            numberField.columnInfo.itemIndex = numberField.items.findItem(formatCode).getIndex();
        }

        int fetchFlag = ShortBytes.toInt32(this.data, 8);
        numberField.columnInfo.hierarchy = fetchFlag;

        // Byte 12 holds the flags. With bit 0 set, the name is read from offset 13, just after the
        // flag byte; the caption then starts where the name ended.
        int pos = 12;
        byte flags = this.data[12];
        if ((flags & 0xFF & 1) == 1) {
            int[] spos = new int[]{ ++pos };
            numberField.columnInfo.name = BiffStrings.readStringAt(this.data, spos);
            pos = spos[0];
        }
        if ((flags & 0xFF & 2) != 0) {
            int[] spos = new int[]{pos};
            numberField.columnInfo.caption = BiffStrings.readStringAt(this.data, spos);
            pos = spos[0];
        }
    }

    /**
     * The payload is consumed even when there is no current rule, so the stream stays aligned.
     */
    private void readRuleExtra() throws Exception {
        int pos;
        this.data = this.stream.readData();
        if (this.lastRule == null) {
            return;
        }
        // Layout: flags in byte 4, item index as an int32 at offset 8, a text flag in bit 0 of
        // byte 12, and the caption from offset 13.
        this.lastRule.flags = this.data[pos = 4] & 0xFF;
        this.lastRule.itemIndex = ShortBytes.toInt32(this.data, pos += 4);
        boolean hasText = (this.data[pos += 4] & 0xFF & 1) != 0;
        if (hasText) {
            this.lastRule.caption = BiffStrings.readString(this.data, ++pos);
        }
    }

    /**
     * Bit 0 set makes the current rule type 11; otherwise its type is left unchanged.
     */
    private void readRuleFlags() throws Exception {
        this.data = this.stream.readData();
        if (this.lastRule == null) {
            return;
        }
        if ((this.data[0] & 0xFF & 1) != 0) {
            this.lastRule.type = 11;
        }
    }

    /**
     * Appends a data field whose index is its position in the data-field list. Its source field
     * comes from the int32 at offset 0, which must name a field from an earlier 285 record.
     */
    private void readConditionalRule() throws Exception {
        this.data = this.stream.readData();
        ItemDescriptor items = this.sheet.getDataFields();
        PivotField field = new PivotField();
        field.owner = items;
        field.index = items.getCount();
        items.add(field);

        int fieldIndex = ShortBytes.toInt32(this.data, 0);
        field.sourceField = this.sheet.getFields().get(fieldIndex);
        field.setDataField(true);

        this.lastRule = field.rule = new RuleInfo();
        this.lastRule.field = field;
        // Byte 4 values 0 to 10 are copied as the rule type; any other value leaves the type at
        // the RuleInfo default.
        switch (this.data[4]) {
            case 0: {
                this.lastRule.type = 0;
                break;
            }
            case 1: {
                this.lastRule.type = 1;
                break;
            }
            case 2: {
                this.lastRule.type = 2;
                break;
            }
            case 3: {
                this.lastRule.type = 3;
                break;
            }
            case 4: {
                this.lastRule.type = 4;
                break;
            }
            case 5: {
                this.lastRule.type = 5;
                break;
            }
            case 6: {
                this.lastRule.type = 6;
                break;
            }
            case 7: {
                this.lastRule.type = 7;
                break;
            }
            case 8: {
                this.lastRule.type = 8;
                break;
            }
            case 9: {
                this.lastRule.type = 9;
                break;
            }
            case 10: {
                this.lastRule.type = 10;
                break;
            }
        }
        // Then flags from byte 8, the base field from offset 12, the priority from offset 16, and
        // the format index from offset 20, cut to a short.
        this.lastRule.flags = this.data[8] & 0xFF;
        this.lastRule.baseField = ShortBytes.toInt32(this.data, 12);
        long priority = ShortBytes.toUInt32(this.data, 16) & 0xFFFFFFFFL;
        // the reserved value 0xFFFFFFFD is stored as 0
        this.lastRule.priority = (int) (priority == 0xFFFFFFFDL ? 0L : priority);
        this.lastRule.formatIndex = (short) ShortBytes.toInt32(this.data, 20);
        this.lastRule.numberFormat = this.worksheet.numberFormats.getFormat(this.lastRule.formatIndex);

        int pos = 25;
        // A formula is read from offset 25 only when byte 24 is exactly 1.
        if (this.data[24] == 1) {
            int[] spos = new int[]{pos};
            this.lastRule.formula = BiffStrings.readStringAt(this.data, spos);
            pos = spos[0];
        }

        // When a -2 reference has created the data field, it gets an item pointing to this data
        // field; for example the third 293 record gives item.index 2.
        if (this.sheet.getDataField() != null) {
            PivotItem item;
            PivotItem item2 = item = new PivotItem(this.sheet.dataField.items);
            this.sheet.dataField.items.add(item2);
            item.index = this.sheet.getDataFields().getCount() - 1;
            item.dataField = field;
        }
    }

    /**
     * Reads the item rows for one axis. The count at offset 0 only sets the list capacity; rows
     * come from 297 sub-records until type 300 or 302.
     */
    private void readRowData(ItemDescriptor items) throws Exception {
        this.sheet.itemsLoaded = true;
        this.data = this.stream.readData();
        int actualRowCount = ShortBytes.toInt32(this.data, 0);

        ArrayList<RowArea> ranges = new ArrayList<RowArea>(actualRowCount);
        // Type 1 lists fill rowItems and all others fill columnItems. Each row is laid out as four
        // header slots followed by one slot per field on that axis; with two row fields a row is 6
        // ints.
        if (items.getType() == 1) {
            this.sheet.rowItems = ranges;
        } else {
            this.sheet.columnItems = ranges;
        }

        // four header slots followed by one value per field
        int columnCount = 4 + items.getCount();

        records:
        do {
            this.recordId = this.stream.readRecordType();
            switch (this.recordId) {
                case 297:
                    // Value slots start at 32767, the value checked after the row is read to
                    // detect a final field that received nothing.
                    int[] rowValues = new int[columnCount];
                    for (int i = 4; i < columnCount; ++i) {
                        rowValues[i] = 32767;
                    }
                    // Bit 0x1000 in slot 3 marks a row whose axis carries the data field.
                    if (this.sheet.getDataField() != null) {
                        if (this.sheet.getDataField().axis == items.getType()) {
                            int n = 3;
                            rowValues[n] = rowValues[n] | 0x1000;
                        }
                    }
                    this.data = this.stream.readData();
                    // The int16 at offset 0 is how many leading values are inherited from the
                    // previous row; the int16 at offset 2 goes into slot 1; the int32 at offset 8,
                    // shifted left by one, is merged into slot 3.
                    short rowNumber = ShortBytes.toInt16(this.data, 0);
                    short numEntries = ShortBytes.toInt16(this.data, 2);
                    rowValues[3] = rowValues[3] | ShortBytes.toInt32(this.data, 8) << 1;
                    rowValues[1] = numEntries;

                    // 13 adds 0xA00, plus bit 1 when more than one field is visible and the data
                    // field sits on this axis. 1 to 12 add 0x200.
                    if (numEntries == 13) {
                        int n = 3;
                        rowValues[n] = rowValues[n] | 0xA00;
                        if (this.sheet.getFields().getVisibleCount() > 1) {
                            if (this.sheet.getDataField() != null) {
                                if (this.sheet.getDataField().axis == items.getType()) {
                                    int n2 = 3;
                                    rowValues[n2] = rowValues[n2] | 1;
                                }
                            }
                        }
                    } else if (numEntries == 14) {
                        // 14 replaces slot 3 entirely, dropping any bits set above.
                        rowValues[3] = 0x2000;
                    } else if (numEntries >= 1 && numEntries <= 12) {
                        int n = 3;
                        rowValues[n] = rowValues[n] | 0x200;
                    }
                    // Any entry type other than 1 resets all value slots to 0, so only type 1 rows
                    // keep the 32767 fill.
                    if (numEntries != 1) {
                        for (int j = 4; j < columnCount; ++j) {
                            rowValues[j] = 0;
                        }
                    }
                    // The first rowNumber values are copied from the previous row. For example, if
                    // the previous row's value slots hold 5 and 7 and rowNumber is 1, slot 4
                    // becomes 5 and readRowValues fills from slot 5.
                    rowValues[0] = rowNumber;
                    if (rowNumber > 0) {
                        int[] previousRowValues = null;
                        int pos = ranges.size();
                        if (pos > 0) {
                            previousRowValues = ranges.get(pos - 1).values;
                        } else {
                            previousRowValues = ranges.get(pos).values;
                        }

                        for (int j = 0; j < rowNumber; ++j) {
                            rowValues[4 + j] = previousRowValues[4 + j];
                        }
                    }

                    // Values are read first, and the row is then added to the list.
                    this.readRowValues(rowValues, rowNumber);
                    ranges.add(new RowArea(rowValues, false, null));
                    // A last slot still at 32767 means no value reached the final field; bit
                    // 0x4000 is then set on rowValues after the RowArea has been built from it.
                    if (rowValues[rowValues.length - 1] == 32767) {
                        rowValues[3] = rowValues[3] | 0x4000;
                    }
                    continue;
                // Either end type stops the row list; one trailing byte is consumed.
                case 302:
                case 300:
                    this.stream.skip(1);
                    break records;
                default:
                    this.skipLength = this.stream.readLength();
                    this.stream.skip(this.skipLength);
                    continue;
            }
        } while (true);
    }

    /**
     * Writes values into rv starting at slot 4 + rv[0], continuing the inherited prefix. k keeps
     * advancing across several 388 records, so later chunks follow earlier ones.
     */
    private void readRowValues(int[] rv, int from) throws Exception {
        int k = 4;
        int actualValueCount = 0;
        int pos = 0;
        int valueIndex = rv[0];
        records:
        do {
            this.recordId = this.stream.readRecordType();
            switch (this.recordId) {
                // The payload is split into int32 values and any trailing bytes beyond a multiple
                // of 4 are ignored. For example, with rv[0] = 1 an 8-byte payload fills rv[5] and
                // rv[6].
                case 388:
                    this.data = this.stream.readData();
                    int count = this.data.length / 4;
                    pos = 0;
                    for (int index = 0; index < count; ++index) {
                        rv[k + valueIndex] = ShortBytes.toInt32(this.data, pos);
                        pos += 4;
                        ++k;
                        ++actualValueCount;
                    }
                    continue;
                // 389 sets the total value count, inherited plus read (2 + 1 = 3 in the example
                // above), and then falls through to the same end handling as 298.
                case 389:
                    rv[2] = actualValueCount + valueIndex;
                case 298:
                    this.stream.skip(1);
                    break records;
                default:
                    this.skipLength = this.stream.readLength();
                    this.stream.skip(this.skipLength);
                    continue;
            }
        } while (true);
    }

    /**
     * Bits 1 to 5 of byte 0 set the layout switches; bit 0 is not read.
     */
    private void readWindowFlags() throws Exception {
        this.data = this.stream.readData();

        byte flags = this.data[0];
        this.sheet.setCompact((flags & 0xFF & 2) != 0);
        this.sheet.setOutline((flags & 0xFF & 4) != 0);
        this.sheet.setOutlineData((flags & 0xFF & 8) != 0);
        this.sheet.setCompactData((flags & 0xFF & 16) != 0);
        this.sheet.setGridDropZones((flags & 0xFF & 32) != 0);
        // The style name read from offset 2 overwrites any style name set by readSheetProperties,
        // so the record read last decides it.
        int[] pos = new int[]{2};
        this.sheet.setStyleName(BiffStrings.readStringAt(this.data, pos));
    }

    private void readValidationFlag() throws Exception {
        this.data = this.stream.readData();

        this.lastValidation.includeNewItems = (this.data[0] & 0xFF & 1) == 1;
    }

    /**
     * Appends a new filter and makes it the current one for the nested records. maxEvaluationOrder
     * follows the highest evaluation order seen so far.
     */
    private void readValidation() throws Exception {
        this.data = this.stream.readData();
        FilterList filters = this.sheet.filters;
        this.lastValidation = new FieldFilter(filters);
        filters.add(this.lastValidation);
        this.lastValidation.fieldIndex = ShortBytes.toInt32(this.data, 0);
        this.lastValidation.memberPropertyIndex = ShortBytes.toInt32(this.data, 4);
        int criteriaCode = ShortBytes.toInt32(this.data, 8);
        this.lastValidation.type = PivotTypes.toFilterType(criteriaCode);
        this.lastValidation.id = ShortBytes.toInt32(this.data, 12);
        this.lastValidation.evaluationOrder = ShortBytes.toInt32(this.data, 16);
        if (this.lastValidation.evaluationOrder > filters.maxEvaluationOrder) {
            filters.maxEvaluationOrder = this.lastValidation.evaluationOrder;
        }
        this.lastValidation.measureIndex = ShortBytes.toInt32(this.data, 20);
        // Byte 28 flags the three optional strings with bits 1, 4 and 8. Bit 2 is not read. The
        // strings start at offset 30 in that order.
        byte flags = this.data[28];
        boolean hasFormula1 = (flags & 0xFF & 1) != 0;
        boolean hasFormula2 = (flags & 0xFF & 4) != 0;
        boolean hasPrompt = (flags & 0xFF & 8) != 0;
        int pos = 30;
        if (hasFormula1) {
            int[] spos = new int[]{pos};
            this.lastValidation.name = BiffStrings.readStringAt(this.data, spos);
            pos = spos[0];
        }
        if (hasFormula2) {
            int[] spos = new int[]{pos};
            this.lastValidation.description = BiffStrings.readStringAt(this.data, spos);
            pos = spos[0];
        }
        if (hasPrompt) {
            int[] spos = new int[]{pos};
            this.lastValidation.value = BiffStrings.readStringAt(this.data, spos);
            pos = spos[0];
        }
        // Sub-records run until type 602, whose single trailing byte is consumed.
        records:
        do {
            this.recordId = this.stream.readRecordType();
            switch (this.recordId) {
                case 2079:
                    this.readValidationFlag();
                    continue;
                case 161:
                    this.readAutoFilterRange(this.lastValidation.autoFilter);
                    continue;
                // Each rule of filter type 5 copies its top-10 value into the filtered field's
                // autoShowCount, so the last such rule decides the value.
                case 602:
                    int i = 0;
                    while (i < this.lastValidation.autoFilter.filterColumns.getCount()) {
                        FilterRule rule = this.lastValidation.autoFilter.filterColumns.get(i);
                        if (rule.getFilterType() == 5) {
                            this.sheet.getFields().get(this.lastValidation.fieldIndex).format.autoShowCount = rule.getTop10().getValue();
                        }
                        ++i;
                    }
                    this.stream.skip(1);
                    break records;
                default:
                    this.skipLength = this.stream.readLength();
                    this.stream.skip(this.skipLength);
                    continue;
            }
        } while (true);
    }

    /**
     * Bit 0 of byte 4 sets expansion, and bit 0 of byte 8 sets new-item inclusion.
     */
    private void readCellProtection(PivotField field) throws Exception {
        this.data = this.stream.readData();
        field.setExpanded((this.data[4] & 0xFF & 1) != 0);
        field.format.setNewItemsIncluded((this.data[8] & 0xFF & 1) != 0);
    }

    /**
     * Six switches come from bits 0 to 5 of byte 4, and the indent comes from byte 5.
     */
    private void readPrintSettings() throws Exception {
        this.data = this.stream.readData();
        PrintSettings settings = this.sheet.settings;
        settings.setShowDrillIndicators((this.data[4] & 0xFF & 1) != 0);
        settings.setPrintDrill((this.data[4] & 0xFF & 2) != 0);
        settings.setMergeLabels((this.data[4] & 0xFF & 4) != 0);
        settings.setSortAscending((this.data[4] & 0xFF & 8) != 0);
        // This switch is inverted: data tips are shown when bit 16 is clear.
        settings.setShowDataTips((this.data[4] & 0xFF & 16) == 0);
        settings.setShowMemberProperties((this.data[4] & 0xFF & 32) != 0);
        settings.indentIncrement = this.data[5] & 0xFF;
        // Three strings are always read in sequence from offset 9, each starting where the one
        // before it ended.
        int pos = 9;
        int[] spos = new int[]{pos};
        settings.altText = BiffStrings.readStringAt(this.data, spos);
        pos = spos[0];
        spos = new int[]{pos};
        settings.altTextSummary = BiffStrings.readStringAt(this.data, spos);
        pos = spos[0];
        spos = new int[]{pos};
        settings.description = BiffStrings.readStringAt(this.data, spos);
        pos = spos[0];
    }

    /**
     * The sheet-scoped defined name "_FILTERDATABASE" supplies the range when it exists.
     */
    private void readAutoFilterRange(AutoFilterTarget autoFilter) throws Exception {
        DefinedName name = this.worksheet.getWorkbook().getWorksheets().names.find("_FILTERDATABASE", this.worksheet.getIndex());
        if (name != null) {
            autoFilter.setRange(name.getRange());
        }
        // AutoFilterWriter.load reads the records that follow from the shared stream, so it
        // controls the stream position until it returns.
        AutoFilterWriter.load(autoFilter, this.stream);
    }

    /**
     * The pane type is byte 0 and the field is the int32 at offset 2.
     */
    private void readMergeRange() throws Exception {
        this.data = this.stream.readData();
        PaneInfo pane = new PaneInfo(this.sheet.paneInfos);
        this.sheet.paneInfos.add(pane);
        pane.type = this.data[0] & 0xFF;
        pane.field = ShortBytes.toInt32(this.data, 2);
        // The next record type is consumed without being checked, and its payload is decoded as a
        // short series header.
        this.recordId = this.stream.readRecordType();
        this.readShortDataSeries(pane.series);
    }

    /**
     * Appends an entry at index count. The action, format type and format id are read at offsets
     * 20, 24 and 28, four bytes beyond the short variant's offsets.
     */
    private void readDataSeries(SeriesTable series) throws Exception {
        this.data = this.stream.readData();
        SeriesEntry entry = series.add(series.count());
        entry.action = PivotTypes.toAction(ShortBytes.toInt32(this.data, 20));
        entry.formatType = PivotTypes.toFormatType(ShortBytes.toInt32(this.data, 24));
        entry.formatId = ShortBytes.toInt32(this.data, 28);
        SeriesDetails details = new SeriesDetails(this.sheet);
        entry.detailsList.add(details);
        this.readSeriesDetails(details);
    }

    /**
     * Reads sub-records until type 1162. Each 1165 record starts a reference item that is also
     * collected for linking, and 1167 records add item indexes to the most recent reference.
     */
    private void readSeriesDetails(SeriesDetails details) throws Exception {
        SeriesItem item = null;

        records:
        do {
            this.recordId = this.stream.readRecordType();
            switch (this.recordId) {
                // The flag int32 at offset 8 supplies the bits from 256 to 0x8000, while the level
                // is byte 8 alone.
                case 1161:
                    this.data = this.stream.readData();
                    details.type = this.data[4] & 255;
                    int flagField = ShortBytes.toInt32(this.data, 8);
                    details.setLevel(this.data[8] & 255);
                    details.setDataOnly((flagField & 256) != 0);
                    details.setLabelOnly((flagField & 512) != 0);
                    details.setGrandRow((flagField & 1024) != 0);
                    details.setGrandColumn((flagField & 2048) != 0);
                    details.setCacheBased((flagField & 4096) != 0);
                    details.setFuzzy((flagField & 8192) != 0);
                    details.setHasOffset((flagField & 0x4000) != 0);
                    details.setSelected((flagField & 0x8000) != 0);
                    details.setAxis(this.data[10] & 255 & 15);
                    // The dimension joins the high nibble of byte 10 with the low nibble of byte
                    // 11. For example, bytes 0x35 and 0x02 give axis 5 and dimension 3 + (2 << 4)
                    // = 35.
                    details.dimension = (byte) (((this.data[10] & 255 & 240) >> 4) + ((this.data[11] & 255 & 15) << 4));
                    // Offsets are read only when the flag is set and the payload is exactly 28
                    // bytes. Each offset is the single signed byte at the start of its 4-byte
                    // slot.
                    if (details.hasOffset() && this.data.length == 28) {
                        details.firstRowOffset = this.data[12];
                        details.lastRowOffset = this.data[16];
                        details.firstColumnOffset = this.data[20];
                        details.lastColumnOffset = this.data[24];
                    }
                    continue;
                case 1162:
                    this.stream.skip(1);
                    break records;
                // Each reference takes the field index from the int32 at offset 4 and the item
                // count from the int16 at offset 12; bit 0 of byte 14 marks it relative.
                case 1165:
                    this.data = this.stream.readData();
                    item = new SeriesItem();
                    details.references.add(item);
                    this.collectedItems.add(item);
                    item.setFieldIndex(ShortBytes.toInt32(this.data, 4));
                    item.itemCount = ShortBytes.toInt16(this.data, 12);
                    item.setRelative((this.data[14] & 255 & 1) != 0);
                    continue;
                case 1167:
                    if (item == null) continue;
                    this.data = this.stream.readData();
                    if (item.itemIndexes == null) {
                        item.itemIndexes = new BreakSink();
                    }
                    item.itemIndexes.add(ShortBytes.toInt32(this.data, 4));
                    continue;
                default:
                    this.skipLength = this.stream.readLength();
                    this.stream.skip(this.skipLength);
                    continue;
            }
        } while (true);
    }

    /**
     * Same as readDataSeries, but the header fields sit at offsets 0, 4 and 8.
     */
    private void readShortDataSeries(SeriesTable series) throws Exception {
        this.data = this.stream.readData();
        SeriesEntry entry = series.add(series.count());
        entry.action = PivotTypes.toAction(ShortBytes.toInt32(this.data, 0));
        entry.formatType = PivotTypes.toFormatType(ShortBytes.toInt32(this.data, 4));
        entry.formatId = ShortBytes.toInt32(this.data, 8);
        SeriesDetails details = new SeriesDetails(this.sheet);
        entry.detailsList.add(details);
        this.readShortSeriesDetails(details);
    }

    /**
     * Same record structure as readSeriesDetails, with types 251, 382, 247 and 248 and every
     * offset four bytes lower.
     */
    private void readShortSeriesDetails(SeriesDetails details) throws Exception {
        SeriesItem item = null;

        records:
        do {
            this.recordId = this.stream.readRecordType();
            switch (this.recordId) {
                // The field index is the int32 at offset 0, the count is the int16 at offset 8,
                // and the relative flag is bit 0 of byte 10.
                case 251:
                    this.data = this.stream.readData();
                    item = new SeriesItem();
                    details.references.add(item);
                    this.collectedItems.add(item);
                    item.setFieldIndex(ShortBytes.toInt32(this.data, 0));
                    item.itemCount = ShortBytes.toInt16(this.data, 8);
                    item.setRelative((this.data[10] & 255 & 1) != 0);
                    continue;
                case 382:
                    if (item == null) continue;
                    this.data = this.stream.readData();
                    if (item.itemIndexes == null) {
                        item.itemIndexes = new BreakSink();
                    }
                    item.itemIndexes.add(ShortBytes.toInt32(this.data, 0));
                    continue;
                // The level comes from byte 4 and the flag bits from the int32 at offset 4.
                case 247:
                    this.data = this.stream.readData();
                    details.type = this.data[0] & 255;
                    int flagField = ShortBytes.toInt32(this.data, 4);
                    details.setLevel(this.data[4] & 255);
                    details.setDataOnly((flagField & 256) != 0);
                    details.setLabelOnly((flagField & 512) != 0);
                    details.setGrandRow((flagField & 1024) != 0);
                    details.setGrandColumn((flagField & 2048) != 0);
                    details.setCacheBased((flagField & 4096) != 0);
                    details.setFuzzy((flagField & 8192) != 0);
                    details.setHasOffset((flagField & 0x4000) != 0);
                    details.setSelected((flagField & 0x8000) != 0);
                    details.setAxis(this.data[6] & 255 & 15);
                    // The dimension uses the high nibble of byte 6 and the low nibble of byte 7.
                    // Offsets are read only from a payload of exactly 24 bytes, at slots 8, 12, 16
                    // and 20.
                    details.dimension = (byte) (((this.data[6] & 255 & 240) >> 4) + ((this.data[7] & 255 & 15) << 4));
                    if (details.hasOffset() && this.data.length == 24) {
                        details.firstRowOffset = this.data[8];
                        details.lastRowOffset = this.data[12];
                        details.firstColumnOffset = this.data[16];
                        details.lastColumnOffset = this.data[20];
                    }
                    continue;
                case 248:
                    this.stream.skip(1);
                    break records;
                default:
                    this.skipLength = this.stream.readLength();
                    this.stream.skip(this.skipLength);
                    continue;
            }
        } while (true);
    }
}
