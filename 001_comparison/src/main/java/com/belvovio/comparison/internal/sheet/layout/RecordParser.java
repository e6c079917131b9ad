/*
 * Reads one block of binary records that describes a query table and its data connection, and
 * fills an AnimationParam context and a Connection2 target from it. parseRecords first decodes two
 * fixed records: the flags record, which creates the context and attaches it to the owner table or
 * the sheet, and the connection header, which finds or creates the connection in the workbook. It
 * then loops over record ids, sends each recognized id to its reader, and stops at the first id it
 * does not recognize. Every reader works on shared fields (recordType, recordLength, data) that
 * readRecordHeader refills for each record, so the records must be read strictly in stream order.
 * The static helpers decode flag words and text-import settings and need no parser instance.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.cells.sheet.layout.common.util.NumberBytes;
import com.belvovio.comparison.internal.cells.sheet.layout.common.util.StringBuilderUtils;

/**
 * Parsing state lives in instance fields and is overwritten record by record, so the reader
 * methods depend on being called in the order parseRecords and its callees use.
 */
class RecordParser {

    /**
     * Id of the most recent record header, set by parseRecords and by readRecordHeader when an id
     * is expected.
     */
    private int recordType;
    /**
     * Body length from the last header, always compared after masking with 0xFFFF.
     */
    private int recordLength;
    /**
     * Two-byte scratch buffer passed to every readUInt16 call on the stream.
     */
    private byte[] header;
    /**
     * Body of the last record read; null when that record had zero length, and replaced by
     * prependHeader with a longer array.
     */
    private byte[] data;
    private RecordStream reader;
    /**
     * Compared as an unsigned byte: at least 3 allows extended flags, at least 4 means column ids
     * are always present, and exactly 2 enables a padding check.
     */
    private byte version = 0;
    private Object owner = null;
    private CellsWorkbookLoader workbook = null;
    private ChartModel sheet = null;
    /**
     * Passed to findOrCreate to locate the workbook connection for this block.
     */
    private int index = 0;
    /**
     * Set first from the low three bits of the connection header, then overwritten by
     * readStyleRecord, where it chooses which flag decoder and cast apply.
     */
    private int type;
    /**
     * Connection found or created by readSheetHeader; later readers cast it to CellItem,
     * OleDbConnection or ChartItem depending on the type codes.
     */
    private Connection2 target = null;
    /**
     * Query table object created in readFlags; every later reader writes into it, so readFlags
     * must run first.
     */
    private AnimationParam context = null;
    private String pendingName = null;

    /**
     * Only stores its collaborators and allocates the id/length scratch buffer; no stream data is
     * read until parseRecords.
     */
    RecordParser(CellsWorkbookLoader workbook, ChartModel sheet, RecordStream reader, Object owner, byte version, int index) {
        this.owner = owner;
        this.reader = reader;
        this.version = version;
        this.workbook = workbook;
        this.sheet = sheet;
        this.index = index;
        this.header = new byte[2];
    }

    /**
     * Expects the caller to have already consumed the id of the first (flags) record, because
     * readFlags reads only its length and body.
     */
    void parseRecords() throws Exception {
        readFlags();
        readSheetHeader();
        while (true) {
            // Reads the id here, so the readers called below use readRecordHeader(-1) and read
            // only the length and body.
            this.recordType = this.reader.readUInt16(this.header);
            switch (this.recordType) {
                case 0xEF:
                    skipRecord();
                    break;
                case 0x802:
                    readDimensions();
                    break;
                case 0x803:
                    readStyleRecord();
                    break;
                case 0x806:
                    readWindowInfo();
                    break;
                case 0x864:
                    readProperty();
                    break;
                case 0x874:
                    // This record is not decoded; its body is stored raw with the id and length
                    // placed in front of it.
                    this.context.rawRecord = prependHeader(this.reader, (recordType & 0xFFFF));
                    break;
                case 0x895:
                    // Record 0x895 and the 0x87 records that follow it are read and discarded.
                    skipRecords();
                    break;
                default:
                    // not part of this block: step back over the record id
                    this.reader.skip(-2);
                    return;
            }
        }
    }

    /**
     * Decodes the flags record: the query table options, an auto-format id, the apply-format bits,
     * and the table name.
     */
    private void readFlags() throws Exception {
        readRecordHeader(-1);
        this.context = new AnimationParam(this.owner);
        // A Table owner takes the context as its binding; for any other owner the context is added
        // to the sheet's query tables.
        if (this.owner instanceof Table) {
            ((Table) this.owner).binding = this.context;
        } else {
            this.sheet.getQueryTables().add(this.context);
        }
        int offset = 0;
        // Bit flags in the first word, for example 0x0041 sets headers on and grow/shrink type 1.
        short flags = NumberBytes.toInt16(this.data, offset);
        this.context.setHeaders((flags & 1) != 0);
        this.context.setRowNumbers((flags & 2) != 0);
        this.context.setRefreshDisabled((flags & 4) != 0);
        this.context.setBackgroundRefresh((flags & 8) != 0);
        this.context.setNewAsRange((flags & 0x10) != 0);
        this.context.setRefreshOnLoad((flags & 0x20) != 0);
        this.context.setGrowShrinkType((flags & 0x40) != 0 ? 1 : 0);
        this.context.setFillFormulas((flags & 0x80) != 0);
        this.context.autoFormat = (flags & 0x100) != 0;
        this.context.setSaveData((flags & 0x200) != 0);
        this.context.setEditDisabled((flags & 0x400) != 0);
        // Bit 0x1000 counts only when bit 0x40 is clear: 0x1040 gives 1, 0x1000 gives 2, and
        // neither bit gives 0.
        if (this.context.getGrowShrinkType() == 0) {
            this.context.setGrowShrinkType((flags & 0x1000) != 0 ? 2 : 0);
        }
        offset += 2;

        this.context.autoFormatId = NumberBytes.toInt16(this.data, offset);
        offset += 2;

        flags = NumberBytes.toInt16(this.data, offset);
        this.context.setApplyNumberFormats((flags & 1) != 0);
        this.context.setApplyFontFormats((flags & 2) != 0);
        this.context.setApplyAlignmentFormats((flags & 4) != 0);
        this.context.setApplyBorderFormats((flags & 8) != 0);
        this.context.setApplyPatternFormats((flags & 0x10) != 0);
        this.context.setApplyWidthHeightFormats((flags & 0x20) != 0);
        // Skips the second flag word and four more bytes, so the name string starts at body offset
        // 10.
        offset += 2 + 4;
        this.context.name = StringEncoder.readString(this.data, offset);
    }

    /**
     * Joins the sheet name and the context name with '!', for example "Sheet1" and "Query" give
     * "Sheet1!Query"; it relies on readFlags having set the name.
     */
    private String buildKey() {
        String name = this.sheet.getName();
        return name + '!' + this.context.name;
    }

    private void readSheetHeader() throws Exception {
        // The connection header must have id 0xDC; any other id throws FormatException2.
        readRecordHeader(0xDC);
        int offset = 0;
        short flags = NumberBytes.toInt16(this.data, offset);
        this.type = flags & 7;

        int flagen = 0;
        // One-element array used as an out parameter that reports whether findOrCreate made a new
        // connection.
        boolean[] created = new boolean[]{false};
        this.target = this.workbook.getConnections().findOrCreate(this.index, this.type, this.workbook, buildKey(), created);
        boolean creat = created[0];
        this.context.connectionId = this.target.connectionId;
        boolean hasConnection = (flags & 8) != 0;
        boolean hasName = (flags & 0x10) != 0;
        boolean hasQueryTables = (flags & 0x20) != 0;
        boolean isWorkbook = (flags & 0x40) != 0;

        this.target.setSavePassword((flags & 0x80) != 0);
        // Type code 4 marks a CellItem connection, and only that kind receives the HTML tables
        // bit.
        if (this.target.typeCode == 4) {
            ((CellItem) this.target).setHtmlTables((flags & 0x100) != 0);
        }
        if (creat) {
            this.target.setNewlyCreated(true);
        }
        offset += 2;

        // The five 16-bit values read next are passed to readString, which treats each one as the
        // number of 0xCD string records to read and join; a zero value yields null.
        short queryCount = NumberBytes.toInt16(this.data, offset);
        offset += 2;

        short nameOffset = NumberBytes.toInt16(this.data, offset);
        offset += 2;

        short dataOffset = NumberBytes.toInt16(this.data, offset);
        offset += 2;

        short tableNameOffset = NumberBytes.toInt16(this.data, offset);
        offset += 2;

        short connectionStringOffset = NumberBytes.toInt16(this.data, offset);
        offset += 2;

        // These blocks consume the following string records in stream order (name, connection
        // string, URL, post data, parameters, table name), so changing their order would read the
        // wrong records.
        if (hasName) {
            ((OleDbConnection) this.target).setName(readString(nameOffset));
        }

        if (hasConnection) {
            ((OleDbConnection) this.target).connectionString = readString(connectionStringOffset);
        }

        // For a workbook-style connection, the URL is read from the record count in nameOffset and
        // the post data from the count in dataOffset.
        if (isWorkbook) {
            CellItem workbookTarget = (CellItem) this.target;
            workbookTarget.setUrl(readString(nameOffset));
            workbookTarget.setPost(readString(dataOffset));
        }

        if (queryCount > 0) {
            ItemCollection queryTables = this.target.ensureLinks();
            ItemEntry r = null;

            // Each parameter consists of one 0xCD name record followed by one 0xDC value record,
            // which readCellValue decodes.
            for (int qi = 0; qi < queryCount; qi++) {
                r = new ItemEntry(this.target);
                queryTables.add(r);
                r.name = readString(1);
                readCellValue(r);
            }
        }

        if (hasQueryTables) {
            ((OleDbConnection) this.target).tableName = readString(tableNameOffset);
        }
    }

    /**
     * Codes 65529 and 65534 become -5 and -2; each of the other listed codes maps to itself, and
     * any unlisted value is returned as its low 16 bits.
     */
    private static int mapErrorCode(int value) {
        switch (value) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            case 10:
                return 10;
            case 11:
                return 11;
            case 12:
                return 12;
            case 65529:
                return -5;
            case 65534:
                return -2;
        }
        return value & 65535;
    }

    /**
     * The body layout is a 16-bit SQL type at 0, a kind byte at 2 (low two bits give the kind, bit
     * 8 gives refresh-on-change), 16-bit flags at 4, and a 16-bit length at 6, so values start at
     * offset 8.
     */
    private void readCellValue(ItemEntry entry) throws Exception {
        // 220 is the same id 0xDC, decimal here.
        readRecordHeader(220);
        int offset = 0;
        entry.setSqlType(mapErrorCode(NumberBytes.toUInt16(this.data, offset)));
        offset += 2;
        int type = this.data[offset] & 255 & 3;
        entry.refreshOnChange = ((this.data[offset] & 255 & 8) != 0);
        offset += 2;
        short flags = NumberBytes.toInt16(this.data, offset);
        offset += 2;
        short length = NumberBytes.toInt16(this.data, offset);
        offset += 2;
        // Kind 1 with flags 4 is a boolean stored in the length word: any nonzero length means
        // true.
        if (type == 1 && flags == 4) {
            entry.valueKind = 2;
            entry.value = (length != 0);
        } else {
            switch (type) {
                case 1:
                    switch (flags) {
                        case 1:
                            entry.value = NumberBytes.toDouble(this.data, offset);
                            entry.valueKind = 2;
                            break;
                        case 2:
                            // The string is decoded from the fixed position 8, which equals offset
                            // at this point.
                            entry.value = StringEncoder.readUnicodeString(this.data, new int[]{8});
                            entry.valueKind = 2;
                            break;
                        case 0x800:
                            entry.value = NumberBytes.toInt32(this.data, offset);
                            entry.valueKind = 2;
                            break;
                    }
                    break;
                case 2:
                    entry.valueKind = 0;
                    // Kind 2 copies the rest of the body as raw bytes, for example a 20-byte
                    // record gives a 12-byte array.
                    byte[] r = new byte[(this.recordLength & 65535) - offset];
                    System.arraycopy(this.data, offset, r, 0, r.length);
                    entry.value = r;
                    break;
                case 0:
                    entry.valueKind = 2;
                    // For kind 0, a zero leading length leaves value as it was.
                    if (NumberBytes.toInt16(this.data, offset) != 0) {
                        entry.value = StringEncoder.readString(this.data, offset);
                    }
                    break;
            }
        }
    }

    /**
     * Reads charCount consecutive 0xCD records and joins their Unicode strings, for example two
     * records "ab" and "cd" give "abcd"; a count of zero reads nothing and returns null.
     */
    private String readString(int charCount) throws Exception {
        if (charCount == 0) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        int[] offset = new int[1];

        for (int i = 0; i < charCount; i++) {
            readRecordHeader(0xCD);
            // a length of 0xFFFF marks an empty part
            if ((NumberBytes.toInt16(this.data, 0) & 0xFFFF) == 65535) {
                sb.append("");
            } else {
                // The offset resets for each record because each string starts at offset 0 of its
                // own body.
                offset[0] = 0;
                sb.append(StringEncoder.readUnicodeString(this.data, offset));
            }
        }

        return StringBuilderUtils.toString(sb);
    }

    /**
     * Record 0x802: the refresh bit is at byte 6, the 32-bit option flags are at 8, and the name
     * string is at 16.
     */
    private void readDimensions() throws Exception {
        readRecordHeader(-1);
        int offset = 2 + 4;

        this.context.refreshEnabled = ((this.data[offset] & 255 & 1) != 0);
        offset += 2;

        int flags = NumberBytes.toInt32(this.data, offset);
        this.context.setPreserveFormatting((flags & 1) != 0);
        this.context.setAdjustColumnWidth((flags & 2) != 0);
        this.context.setIntermediate((flags & 16) != 0);
        this.context.setRemoveDataOnSave((flags & 64) != 0);
        this.context.setFirstBackgroundRefresh((flags & 128) != 0);

        offset += 4 + 4;
        // Overwrites the name that readFlags set.
        this.context.name = StringEncoder.readString(this.data, offset);
    }

    /**
     * Record 0x806: the range occupies words at 4 through 11, two discarded words follow at 12,
     * and the option words sit at 16 and 18.
     */
    private void readWindowInfo() throws Exception {
        readRecordHeader(-1);
        int offset = 2 + 2;

        Box box = new Box();
        box.firstRow = NumberBytes.toInt16(this.data, offset);
        box.lastRow = NumberBytes.toInt16(this.data, offset + 2);
        box.firstColumn = NumberBytes.toInt16(this.data, offset + 4);
        box.lastColumn = NumberBytes.toInt16(this.data, offset + 6);
        offset += 8;

        this.context.getRefreshInfo().setRange(box);

        // These two words are read and their values dropped; the offset only moves past them.
        NumberBytes.toInt16(this.data, offset);
        NumberBytes.toInt16(this.data, offset + 2);
        offset += 4;

        short horizontalScroll = NumberBytes.toInt16(this.data, offset);
        short verticalScroll = NumberBytes.toInt16(this.data, offset + 2);

        this.context.setPreserveSortFilterLayout((horizontalScroll & 1) != 0);
        this.context.setFieldIdWrapped((horizontalScroll & 2) != 0);
        this.context.setHeadersInLastRefresh((horizontalScroll & 4) != 0);

        this.context.getRefreshInfo().caseSensitive = ((verticalScroll & 16) != 0);
        this.context.getRefreshInfo().setColumnSort((verticalScroll & 32) != 0);
        this.context.getRefreshInfo().setHasHeader((verticalScroll & 64) != 0);
        this.context.setSortPersisted((verticalScroll & 128) != 0);
        this.context.setCommandPersisted((verticalScroll & 512) != 0);
        // Bits 10 to 14 of the second word give the refreshed version, for example 0x0C00 gives 3.
        this.context.setRefreshedVersion(verticalScroll >> 10 & 31);
        offset += 4;

        // The sort method byte is at 20; then come the field count at 24, the deleted-name count
        // at 28, nextId at 32, the unbound column counts at 36 and 38, and extended flags at 40.
        this.context.getRefreshInfo().sortMethod = this.data[offset];
        offset += 4;

        int count = NumberBytes.toInt32(this.data, offset);
        offset += 4;

        int rowCount = NumberBytes.toInt32(this.data, offset);
        offset += 4;

        this.context.nextId = NumberBytes.toInt32(this.data, offset);
        offset += 4;

        this.context.unboundColumnsLeft = NumberBytes.toInt16(this.data, offset);
        offset += 2;

        this.context.unboundColumnsRight = NumberBytes.toInt16(this.data, offset);
        offset += 2;

        boolean noStringRowInfo = false;

        // Extended flags are read only from version 3 on and only when four more bytes fit in the
        // body; otherwise the names start right here.
        if ((this.version & 255) >= 3 && offset + 4 <= (this.recordLength & 65535)) {
            this.context.extendedFlags = NumberBytes.toInt32(this.data, offset);
            offset += 4;
        } else {
            noStringRowInfo = true;
        }

        if (rowCount != 0) {
            // For version 2 with no extended flags, a zero 32-bit word before the names is
            // skipped.
            if (noStringRowInfo && this.version == 2) {
                if (NumberBytes.toInt32(this.data, offset) == 0) {
                    offset += 4;
                }
            }
            // The single position slot is advanced by each readUnicodeString call, so each name
            // starts where the previous one ended.
            int[] position = new int[]{offset};
            for (int i = 0; i < rowCount; i++) {
                RowEntry q = new RowEntry();
                this.context.getDeletedFields().add(q);
                q.name = StringEncoder.readUnicodeString(this.data, position);
            }
        }

        // One 0x807 field record follows this record for each counted field.
        for (int i = 0; i < count; i++) {
            readFormatRun();
        }
    }

    /**
     * Record 0x807: 32-bit flags are at 4 and the field id is at 8, which leaves offset 12.
     */
    private void readFormatRun() throws Exception {
        readRecordHeader(0x807);
        int offset = 4;

        RowEntry fmt = new RowEntry();
        this.context.getFields().add(fmt);
        int flags = NumberBytes.toInt32(this.data, offset);
        fmt.setDataBound((flags & 1) != 0);
        fmt.setRowNumbers((flags & 2) != 0);
        fmt.setFillFormulas((flags & 4) != 0);
        // Bits 3 to 10 give the aggregate, for example flags 0x18 give 3.
        fmt.setAggregate(flags >> 3 & 255);
        fmt.setClipped((flags & 0x800) != 0);
        fmt.setUserInserted((flags & 0x2000) != 0);
        fmt.setSortDescending((flags & 0x8000) != 0);
        offset += 4;

        fmt.id = NumberBytes.toInt32(this.data, offset);
        offset += 4;

        if ((this.version & 255) >= 4) {
            fmt.tableColumnId = NumberBytes.toInt32(this.data, offset);
            offset += 4;
        } else {
            // older versions may or may not carry the column id; detect it by the string length
            fmt.tableColumnId = fmt.id;
            // If a column id were present, the name header would start four bytes later; its
            // 16-bit length is doubled when the following byte is 1. Example: body length 25, temp
            // 16, length 3 with the byte set to 1 gives 6, and 16 + 3 + 6 = 25, so the id is read
            // from offset 12 and the name starts at 16.
            int temp = offset + 4;
            if (temp + 3 <= this.data.length) {
                int length = NumberBytes.toInt16(this.data, temp);
                if (this.data[temp + 2] == 1) {
                    length += length;
                }
                if (temp + 3 + length == this.data.length) {
                    fmt.tableColumnId = NumberBytes.toInt32(this.data, offset);
                    offset = temp;
                }
            }
        }

        // The length-prefixed name is read from wherever the column id check left the offset.
        int[] position = new int[]{offset};
        fmt.name = StringEncoder.readLengthPrefixedString(this.data, position);
        offset = position[0];
    }

    /**
     * Casts the target to CellItem and maps the low six flag bits to its text-parsing options.
     */
    static void applyCellFlags(Connection2 target, short flags) {
        CellItem entry = (CellItem) target;
        entry.setParsePre((flags & 1) != 0);
        entry.setConsecutive((flags & 2) != 0);
        entry.setFirstRow((flags & 4) != 0);
        entry.setXl97((flags & 8) != 0);
        entry.setTextDates((flags & 16) != 0);
        entry.setXl2000((flags & 32) != 0);
    }

    /**
     * For a workbook-style target only bit 0x100 is used; otherwise the target is cast to
     * OleDbConnection.
     */
    static void applyStyleFlags(Connection2 target, short flags, boolean isWorkbook) {
        if (isWorkbook) {
            target.reconnectEnabled = (flags & 0x100) != 0;
        } else {
            OleDbConnection item = (OleDbConnection) target;
            // The low three bits give connection types 0 to 5; values 6 and 7 leave the type
            // unchanged.
            switch (flags & 7) {
                case 0:
                    item.setConnectionType(0);
                    break;
                case 1:
                    item.setConnectionType(1);
                    break;
                case 2:
                    item.setConnectionType(2);
                    break;
                case 3:
                    item.setConnectionType(3);
                    break;
                case 4:
                    item.setConnectionType(4);
                    break;
                case 5:
                    item.setConnectionType(5);
                    break;
            }

            // Extra data is created only when a bit in 0xFF80 is set; show-dialog is true when bit
            // 0x10 is clear.
            if ((flags & 0xFF80) != 0) {
                ItemStyle data = target.ensureExtraData();
                data.useServerList = ((flags & 8) != 0);
                data.setShowDialog((flags & 0x10) == 0);
                data.cubeSource = ((flags & 32) != 0);
                data.setLocalCube((flags & 64) != 0);
                data.setServerFill((flags & 128) != 0);
                data.setServerFont((flags & 256) != 0);
                data.setServerFormat((flags & 512) != 0);
                data.setServerNumberFormat((flags & 1024) != 0);
                data.setSingleSignOn((flags & 2048) != 0);
            }
        }
    }

    /**
     * Record 0x803: type at 4, flags at 6, field flags at 8, tab bits at 10, version bytes at 12
     * to 14, data-mode count at 18, interval at 22, view code at 24, and parameter count at 26.
     */
    private void readStyleRecord() throws Exception {
        readRecordHeader(-1);
        int offset = 4;

        // Replaces the type taken from the header; case 4 decodes cell flags, 5 decodes OleDb
        // style flags, and 7 decodes workbook style flags.
        this.type = NumberBytes.toInt16(this.data, offset);
        offset += 2;

        short flags = NumberBytes.toInt16(this.data, offset);
        this.target.setKeepAlive((flags & 1) != 0);
        // Existing query is set when bit 2 is clear.
        this.target.setExistingQuery((flags & 2) == 0);
        offset += 2;

        short fieldType = NumberBytes.toInt16(this.data, offset);
        offset += 2;

        switch (this.type) {
            case 4:
                applyCellFlags(this.target, fieldType);
                break;
            case 5:
                applyStyleFlags(this.target, fieldType, false);
                break;
            case 7:
                applyStyleFlags(this.target, fieldType, true);
                break;
        }

        short excelTabType = NumberBytes.toInt16(this.data, offset);
        offset += 2;

        this.target.editVersion = this.data[offset];
        offset += 1;

        this.target.refreshedVersion = this.data[offset];
        offset += 1;

        this.target.minRefreshableVersion = this.data[offset];
        // Skips the third version byte plus three more bytes, which moves the offset to 18.
        offset += 1 + 3;

        short excelDataMode = NumberBytes.toInt16(this.data, offset);
        offset += 2;

        NumberBytes.toInt16(this.data, offset);
        offset += 2;

        this.target.refreshInterval = NumberBytes.toInt16(this.data, offset);
        offset += 2;

        short viewDisp = NumberBytes.toInt16(this.data, offset);
        offset += 2;

        if (this.type == 4) {
            CellItem item = (CellItem) this.target;
            item.setXml((flags & 4) != 0);
            item.setSourceData((flags & 128) != 0);

            // View codes 1 and 2 map directly and 3 maps to 0; any other value leaves the HTML
            // format unchanged.
            switch (viewDisp) {
                case 1:
                    item.setHtmlFormat(1);
                    break;
                case 2:
                    item.setHtmlFormat(2);
                    break;
                case 3:
                    item.setHtmlFormat(0);
                    break;
            }
        }

        short enableRefresh = NumberBytes.toInt16(this.data, offset);
        offset += 2;

        // Each parameter has a 2-byte entry; the offset moves forward even when no matching type-0
        // link exists, which keeps later entries aligned.
        for (int i = 0; i < enableRefresh; ++i) {
            if (this.target.links != null && i < this.target.links.getCount()) {
                ItemEntry r = this.target.links.get(i);
                if (r.getType() == 0) {
                    r.prompt = ((this.data[offset] & 255 & 8) != 0);
                }
            }
            offset += 2;
        }

        // The follow-up records come in a fixed order: 0x804 text when tab bit 2 is set, then
        // 0x805 import settings when bit 1 is set, then the 0x80A lists.
        if ((excelTabType & 2) != 0) {
            String text = this.readText();
            if (this.type == 4) ((CellItem) this.target).editPage = text;
        }

        if ((excelTabType & 1) != 0) {
            this.readRecordHeader(0x805);
            // The target must be a ChartItem here, and the offset that readShapeData returns is
            // not used.
            readShapeData((ChartItem) this.target, this.data, 0);
        }

        if (excelDataMode > 0) {
            for (int i = 0; i < excelDataMode; i++) {
                readStringList();
            }
        }
    }

    private String readText() throws Exception {
        // Record 0x804 holds one string at body offset 4.
        this.readRecordHeader(0x804);
        return StringEncoder.readString(this.data, 4);
    }

    /**
     * Decodes text-import settings from a byte array: flags at offset+4, first row at +8,
     * delimiter flags at +12, column count at +16, separators at +20, column pairs at +22, and
     * then the source file name; returns the offset after the name, or -1 when bounds checks fail.
     */
    static int readShapeData(ChartItem item, byte[] data, int offset) {
        offset += 4;

        short shapeFlags = NumberBytes.toInt16(data, offset);
        item.setPrompt((shapeFlags & 2) != 0);

        // Bits 2 and 3 give the file type; the value 3 leaves it unchanged.
        switch (shapeFlags >> 2 & 3) {
            case 0:
                item.setFileType(0);
                break;
            case 1:
                item.setFileType(1);
                break;
            case 2:
                item.setFileType(2);
                break;
        }

        item.setDelimited((shapeFlags & 16) != 0);
        // The code page is set only when bit 15 is on, converted from bits 5 and up masked with
        // 767.
        if ((shapeFlags & 32768) != 0) {
            item.codePage = ChartItem.toCodePage(shapeFlags >> 5 & 767);
        }

        offset += 4;
        item.firstRow = NumberBytes.toInt32(data, offset);
        offset += 4;

        int flags = NumberBytes.toInt32(data, offset);
        item.setTab((flags & 1) != 0);
        item.setSpace((flags & 2) != 0);
        item.setComma((flags & 4) != 0);
        item.setSemicolon((flags & 8) != 0);
        item.setCustom((flags & 16) != 0);
        item.setConsecutive((flags & 32) != 0);

        // Bits 6 and 7 give the qualifier; the value 3 leaves it unchanged.
        switch (flags >> 6 & 3) {
            case 0:
                item.setQualifier(0);
                break;
            case 1:
                item.setQualifier(1);
                break;
            case 2:
                item.setQualifier(2);
                break;
        }

        if (item.isCustom()) {
            // The custom delimiter character comes from bits 8 to 15.
            item.setDelimiter((char) (flags >> 8 & 255));
        }

        offset += 4;
        int count = NumberBytes.toInt32(data, offset);
        offset += 4;

        item.decimalSeparator = (char) (data[offset] & 255);
        item.thousandsSeparator = (char) (data[offset + 1] & 255);
        offset += 2;

        if (count > 0) {
            // Each column pair takes 8 bytes. With a 30-byte array and offset 22, only one pair
            // fits, so a count of 2 sets a fixed file name and returns -1.
            if (count > (data.length - offset) / 8) {
                item.sourceFile = "Aspose.Cells.csv";
                return -1;
            }
            // When the item already has columns, the pairs are stepped over and the existing list
            // is kept.
            if (item.columns != null && item.columns.getCount() > 0) {
                offset += 8 * count;
            } else {
                for (int i = 0; i < count; ++i) {
                    int w2 = NumberBytes.toInt32(data, offset);
                    offset += 4;
                    int w = NumberBytes.toInt32(data, offset);
                    offset += 4;
                    // The second integer of each pair is passed to add first.
                    item.ensureColumns().add(w, w2);
                }
            }
        }

        // Checks that the name's 16-bit length prefix fits in the array before reading the name.
        if (NumberBytes.toInt16(data, offset) + offset > data.length) {
            item.sourceFile = "Aspose.Cells.csv";
            return -1;
        }

        int[] position = new int[]{offset};
        item.sourceFile = StringEncoder.readLengthPrefixedString(data, position);
        offset = position[0];
        return offset;
    }

    /**
     * Reads the same layout as readShapeData from a DataReader; a bad count throws
     * FormatException2 instead of returning -1, and the name comes from reader.readString.
     */
    static void readShapeStream(ChartItem item, DataReader reader) throws Exception {
        reader.skip(4);
        int shapeTypeAndFlags = reader.readInt16() & 65535;
        item.setPrompt((shapeTypeAndFlags & 2) != 0);

        switch (shapeTypeAndFlags >> 2 & 3) {
            case 0:
                item.setFileType(0);
                break;
            case 1:
                item.setFileType(1);
                break;
            case 2:
                item.setFileType(2);
                break;
        }

        item.setDelimited((shapeTypeAndFlags & 16) != 0);
        if ((shapeTypeAndFlags & 32768) != 0) {
            item.codePage = ChartItem.toCodePage(shapeTypeAndFlags >> 5 & 767);
        }

        // Skips the two high bytes of the 32-bit flags field, whose low word was just read.
        reader.skip(2);
        item.firstRow = reader.readInt32();
        int flags = reader.readInt32();
        item.setTab((flags & 1) != 0);
        item.setSpace((flags & 2) != 0);
        item.setComma((flags & 4) != 0);
        item.setSemicolon((flags & 8) != 0);
        item.setCustom((flags & 16) != 0);
        item.setConsecutive((flags & 32) != 0);

        switch (flags >> 6 & 3) {
            case 0:
                item.setQualifier(0);
                break;
            case 1:
                item.setQualifier(1);
                break;
            case 2:
                item.setQualifier(2);
                break;
        }

        if (item.isCustom()) {
            item.setDelimiter((char) (flags >> 8 & 255));
        }

        int iCount = reader.readInt32();
        item.decimalSeparator = (char) (reader.readByte() & 255);
        item.thousandsSeparator = (char) (reader.readByte() & 255);
        if (iCount > 0) {
            // Guards the 8 * iCount product passed to skip against int overflow.
            if (iCount > Integer.MAX_VALUE / 8) {
                throw new FormatException2(6, "Invalid data.");
            }
            if (item.columns != null && item.columns.getCount() > 0) {
                reader.skip(8 * iCount);
            } else {
                for (int m = 0; m < iCount; m++) {
                    int i2 = reader.readInt32();
                    int i = reader.readInt32();
                    item.ensureColumns().add(i, i2);
                }
            }
        }

        item.sourceFile = reader.readString();
    }

    /**
     * Record 0x80A: a 16-bit count at body offset 6 gives the number of 0x804 text records that
     * follow; their texts are joined and stored as the connection string.
     */
    private void readStringList() throws Exception {
        readRecordHeader(0x80A);
        OleDbConnection item = (OleDbConnection) this.target;
        int offset = 4;
        boolean string = (this.data[offset] & 255 & 2) != 0;
        offset += 2;
        short count = NumberBytes.toInt16(this.data, offset);
        StringBuilder sb = new StringBuilder();
        // Each readText call consumes the next record, which must have id 0x804.
        for (int i = 0; i < count; i++) {
            sb.append(this.readText());
        }
        item.setConnectionString(StringBuilderUtils.toString(sb));
    }

    /**
     * The 32-bit count at body offset 30 says how many 0x87 records follow; each is read and
     * dropped, and any other id throws.
     */
    private void skipRecords() throws Exception {
        readRecordHeader(-1);
        int offset = 2 + 28;
        int count = NumberBytes.toInt32(this.data, offset);
        for (int i = 0; i < count; i++) {
            readRecordHeader(0x87);
        }
    }

    /**
     * Record 0x864: byte 5 equal to 255 ends it early; byte 4 selects the kind, and for kind 6
     * byte 5 selects the field.
     */
    private void readProperty() throws Exception {
        readRecordHeader(-1);
        if ((this.data[5] & 255) == 255) {
            return;
        }
        switch (this.data[4]) {
            case 5:
                this.context.name = StringEncoder.readString(this.data, 12);
                break;
            case 6:
                switch (this.data[5]) {
                    case 4:
                        this.context.dataSourceName = StringEncoder.readString(this.data, 12);
                        break;
                    case 5:
                        // Subtype 5 is decoded, but the string is not stored.
                        StringEncoder.readString(this.data, 12);
                        break;
                    case 6:
                        this.context.dataSourceText = StringEncoder.readString(this.data, 12);
                        break;
                    case 7:
                        // The options value is read as a 32-bit integer from offset 6, not 12.
                        this.context.dataSourceOptions = NumberBytes.toInt32(this.data, 6);
                        break;
                }
                break;
        }
    }

    // Returns the record body with its id and length in front of it.
    byte[] prependHeader(RecordStream reader, int recId) throws Exception {
        // The id was already read by parseRecords, so only the length and body are read here. An
        // empty body gives a 4-byte array holding only the id; otherwise the result is id, 16-bit
        // length, then body, for example a 10-byte body gives 14 bytes.
        readRecordHeader(-1);
        if (this.data == null || this.data.length == 0) {
            this.data = new byte[4];
            System.arraycopy(NumberBytes.getBytes(recId), 0, this.data, 0, 2);
        } else {
            byte[] d = new byte[this.data.length + 4];
            System.arraycopy(NumberBytes.getBytes(recId), 0, d, 0, 2);
            System.arraycopy(NumberBytes.getBytes(this.data.length), 0, d, 2, 2);
            System.arraycopy(this.data, 0, d, 4, this.data.length);
            this.data = d;
        }

        return this.data;
    }

    private void skipRecord() throws Exception {
        // Record 0xEF: its length is read and its body skipped unread.
        this.recordLength = this.reader.readUInt16(this.header);
        this.reader.skip(this.recordLength & 65535);
    }

    // An id of -1 means the record id has already been read.
    private int readRecordHeader(int id) throws Exception {
        // When an id is expected, it is read and compared unsigned, and a mismatch throws
        // FormatException2.
        if (id != -1) {
            this.recordType = this.reader.readUInt16(this.header);
            if (id != (this.recordType & 65535))
                throw new FormatException2(6, "Invalid data.");
        }

        this.recordLength = this.reader.readUInt16(this.header);

        // A zero length leaves data null, which prependHeader checks for.
        if ((this.recordLength & 65535) != 0) {
            this.data = new byte[this.recordLength];
            this.reader.read(this.data);
        } else {
            this.data = null;
        }

        return this.recordLength;
    }

}
