/*
 * Reads every record of a stylesheet's record list into the stylesheet. processRecords walks the
 * list in order and switches on each record type to a read method; most of these build a section
 * reader for one part of styleSheet, call load(0) on it and append it to the shared pending queue.
 * Block records carry their runs differently by file version. Up to version 5 they pack typed
 * containers in the record's own data, which are sliced and routed through dispatchByteRecord.
 * Later versions find the related run records in the list with ChildRecordCollector.
 */
package com.belvovio.comparison.internal.binary.records;

class RecordProcessor extends RecordParser {
    private StyleSheet styleSheet;
    private RecordList records;
    private FileContext context;
    /**
     * Queue shared with the caller; section readers are appended here after their first load(0),
     * and nothing in this class removes from it.
     */
    private ReaderQueue pending;
    /**
     * One instance for the whole list: readTextRecord feeds text records to it, and
     * readShapeConnection hands it to BorderElement.
     */
    private TextRecordReader textReader;
    /**
     * Built from the full record list and the file version, and passed to the misc, paragraph and
     * connection readers.
     */
    private RecordLookup lookup;
    private VisioDocument document;

    public RecordProcessor(StyleSheet stylesheet, RecordList recordList, FileContext context, ReaderQueue pending,
                           VisioDocument document) throws Exception {
        super(stylesheet.getOwner());

        styleSheet = stylesheet;
        records = recordList;
        this.context = context;
        // The text reader and lookup are built here from context, so context must already know the
        // encoding and version.
        textReader = new TextRecordReader(context.getEncoding());
        lookup = new RecordLookup(records, context.getVersion());
        this.pending = pending;
        this.document = document;
    }

    /**
     * Does nothing; all state is set in the constructor.
     */
    @Override
    protected void initialize() {

    }

    @Override
    protected void processRecords() throws Exception {


        // An index loop rather than for-each, because readTextRecord and readTabRecords receive
        // the position and readTabRecords looks at the record after it.
        for (int i = 0; i < records.getCount(); i++) {


            Record recordTemp = (Record) records.get(i);

            Record record = recordTemp;

            // Types that are not listed fall through without action. The run and tab types 0x94,
            // 0x95, 0x96, 0x97 and 0x88 have no case of their own; here they are read only through
            // their block or tabs header.
            switch (record.getType()) {
                case 104:
                    readLineBlocks(record);
                    break;
                case 105:
                    readCharBlocks(record);
                    break;
                case 106:
                    readParaBlocks(record);
                    break;
                case 12:
                    readForeignData(record);
                    break;
                case 74:
                    readSheetHeader(record);
                    break;
                case 200:
                    readBlockHeader(record);
                    break;
                case 146:
                    readStyleSet(record);
                    break;
                case 132:
                    readEventRecord(record);
                    break;
                case 152:
                    readForeignRecord(record);
                    break;
                case 133:
                    readLineRecord(record);
                    break;
                case 147:
                    readStylePropRecord(record);
                    break;
                case 190:
                    readGroupRecord(record);
                    break;
                case 189:
                    readImageRecord(record);
                    break;
                case 185:
                    readShapeConnection(record);
                    break;
                case 167:
                    readDataRecord(record);
                    break;
                case 153:
                    readConnectionRecord(record);
                    break;
                case 201:
                    readTextRecord(record, i);
                    break;
                case 163:
                    readHelpRecord(record);
                    break;
                case 164:
                    readMiscRecord(record);
                    break;
                case 160:
                    readProtectionRecord(record);
                    break;
                case 191:
                    readLayoutRecord(record);
                    break;
                case 192:
                    readPageLayoutRecord(record);
                    break;
                case 135:
                    readTextBlockRecord(record);
                    break;
                case 107:
                    readTabRecords(record, i);
                    break;
                case 183:
                    readRulerGridRecord(record);
                    break;
                case 134:
                    readFillRecord(record);
                    break;
            }
        }
    }

    /**
     * Sets the stylesheet ID, then its line, fill and text style indexes; where these come from
     * depends on record size and version.
     */
    public void readSheetHeader(Record rec) throws Exception {
        styleSheet.setID(rec.getId().getValue());

        // Short records hold 16-bit style indexes at offsets 10, 12 and 14, taken only for version
        // 5 or lower; for later versions the styles stay unchanged. Example: a 30-byte version-4
        // record yields line, fill and text styles from bytes 10-11, 12-13 and 14-15.
        if (rec.getData().length < 42) {
            if (context.getVersion() <= 5) {
                styleSheet.setLineStyle(ByteConverter.toShort(rec.getData(), 10));
                styleSheet.setFillStyle(ByteConverter.toShort(rec.getData(), 12));
                styleSheet.setTextStyle(ByteConverter.toShort(rec.getData(), 14));
            }

            return;
        }

        // Records of 42 bytes or more hold 32-bit values in a different order from the short form:
        // fill at 34, line at 42, text at 50.
        styleSheet.setLineStyle(ByteConverter.toInt(rec.getData(), 42));
        styleSheet.setFillStyle(ByteConverter.toInt(rec.getData(), 34));
        styleSheet.setTextStyle(ByteConverter.toInt(rec.getData(), 50));
    }

    /**
     * Reads the block header with a Token straight into styleSheet's block; unlike the section
     * readers it uses read() and is not queued in pending.
     */
    public void readBlockHeader(Record rec) throws Exception {

        Token readerToken;

        readerToken = new Token(context, styleSheet.getBlock(), rec);
        readerToken.read();
    }

    /**
     * Also read at once with read() and not queued.
     */
    public void readStyleSet(Record rec) throws Exception {
        StyleSetReader readerStyleSet = new StyleSetReader(context, styleSheet.getStyleSet(), rec);
        readerStyleSet.read();
    }

    /**
     * Reads a line-block record. For version 5 or lower, the record's own bytes hold several typed
     * containers, each copied out and routed by type through dispatchByteRecord. For later
     * versions, a LineBlocksReader handles the whole record and is given the pending queue itself.
     */
    public void readLineBlocks(Record rec) throws Exception {

        int x;

        if (context.getVersion() <= 5) {
            // Older files keep a table of containers at the end of the record:
            // each entry holds the container type and its start offset.
            int endDataContainers = 0;
            // Position of the current table entry; entries are read backwards from the end of the
            // data, 4 bytes each.
            int moveToNextContainer = 0;
            short lineContainers = 0;

            final int containerHeaderSize = 4;

            int recordLength = rec.getData().length;

            final int CONTAINER_COUNT_OFFSET = 4;

            // The last four bytes of the data hold the container count at length - 4 and the end
            // offset of the last container at length - 2; the first entry sits just before them at
            // length - 8. Example: 64 bytes of data read the count at 60, the end at 62 and the
            // first entry at 56.
            lineContainers = ByteConverter.toShort(rec.getData(), recordLength - CONTAINER_COUNT_OFFSET);
            endDataContainers = ByteConverter.toShort(rec.getData(), recordLength - (CONTAINER_COUNT_OFFSET - 2));
            moveToNextContainer = recordLength - (CONTAINER_COUNT_OFFSET + 4);

            if (lineContainers == 0)
                return;

            // Stops when the 4 bytes of count and end, plus one 4-byte entry per container, would
            // not fit in the data.
            if (recordLength < containerHeaderSize + lineContainers * 4)
                return;

            for (x = 0; x < lineContainers; x++) {
                short moduloValue = 0;
                // Each entry is a 16-bit container type followed by the container's 16-bit start
                // offset.
                short currentContainerType = ByteConverter.toShort(rec.getData(), moveToNextContainer);

                int currentContainerStartOffset = ByteConverter.toShort(rec.getData(), moveToNextContainer + 2);
                // Example: a start offset of 18 leaves 2, so the start moves up to 20; an offset
                // of 20 leaves 0 and is kept.
                moduloValue = (short) (currentContainerStartOffset % 4);

                // container data is aligned to 4 bytes
                if (moduloValue != 0)
                    currentContainerStartOffset += 4 - moduloValue;

                int currentContainerEndOffset = 0;
                // A container ends at the raw start offset stored in the entry 4 bytes lower in
                // the table, and the last one ends at the stored end offset. Example: with 64
                // bytes, entry 0 at 56 ends at the start value stored at 54, which is inside entry
                // 1 at 52.
                if (x == lineContainers - 1)
                    currentContainerEndOffset = endDataContainers;
                else
                    currentContainerEndOffset = ByteConverter.toShort(rec.getData(), recordLength - CONTAINER_COUNT_OFFSET - containerHeaderSize * (x + 2) + 2);

                // An offset past the data end, past the record, or one that leaves an empty or
                // backward range returns from the whole method, so containers after a bad entry
                // are skipped too.
                if (currentContainerStartOffset > endDataContainers || currentContainerStartOffset >= currentContainerEndOffset || currentContainerEndOffset > recordLength) {
                    return;
                }

                int containerDataSize = 0;
                byte[] containerData = null;

                containerDataSize = currentContainerEndOffset - currentContainerStartOffset;
                containerData = new byte[containerDataSize];

                // The container is copied so the reader gets a buffer that starts at offset 0.
                System.arraycopy(rec.getData(), currentContainerStartOffset, containerData, 0, containerDataSize);

                // Container types with no branch in dispatchByteRecord are skipped.
                dispatchByteRecord(currentContainerType, containerData);

                moveToNextContainer -= containerHeaderSize;
            }
        } else {
            // Later versions hand the whole record to LineBlocksReader, which receives the pending
            // queue and is itself queued after load(0).
            ScaleLimits readerLines = new LineBlocksReader(context, styleSheet, rec, pending);
            readerLines.load(0);

            pending.add(readerLines);
        }
    }

    /**
     * Section reader pattern used by the methods below: build a reader for one part of styleSheet,
     * call load(0), then append the reader to pending.
     */
    public void readLineRecord(Record rec) throws Exception {

        Line line;
        line = styleSheet.getLine();

        ScaleLimits readerLine = new LineReader(context, line, rec);
        readerLine.load(0);

        pending.add(readerLine);
    }


    /**
     * Unlike the other record readers, FillReader receives only the record's data bytes rather
     * than the record.
     */
    public void readFillRecord(Record rec) throws Exception {

        Fill fill;
        fill = styleSheet.getFill();
        ScaleLimits readerFill = new FillReader(context, fill, rec.getData());
        readerFill.load(0);

        pending.add(readerFill);
    }

    public void readEventRecord(Record rec) throws Exception {

        ScaleLimits readerEvent = new EventReader(context, styleSheet.getEvent(), rec);
        readerEvent.load(0);
        pending.add(readerEvent);
    }

    public void readDataRecord(Record rec) throws Exception {

        ScaleLimits readerData = new DataReader(context, styleSheet.getDataSection(), rec);
        readerData.load(0);

        pending.add(readerData);
    }

    public void readStylePropRecord(Record rec) throws Exception {

        ScaleLimits readerStyleProp;

        readerStyleProp = new StylePropReader(context, styleSheet.getStyleProp(), rec);
        readerStyleProp.load(0);

        pending.add(readerStyleProp);
    }

    public void readTextBlockRecord(Record rec) throws Exception {
        ScaleLimits readerTextBlock;

        readerTextBlock = new TextBlockReader(context, styleSheet.getTextBlock(), rec);
        readerTextBlock.load(0);

        pending.add(readerTextBlock);
    }

    public void readProtectionRecord(Record rec) throws Exception {
        ScaleLimits readerProtection;

        readerProtection = new ProtectionReader(context, styleSheet.getProtection(), rec);
        readerProtection.load(0);

        pending.add(readerProtection);
    }

    public void readHelpRecord(Record rec) throws Exception {
        ScaleLimits readerHelp;

        readerHelp = new HelpReader(context, styleSheet.getHelp(), rec);
        readerHelp.load(0);

        pending.add(readerHelp);
    }

    /**
     * The misc reader also receives lookup over the whole record list.
     */
    public void readMiscRecord(Record rec) throws Exception {

        ScaleLimits readerMisc;

        readerMisc = new MiscReader(context, styleSheet.getMisc(), rec, lookup);
        readerMisc.load(0);

        pending.add(readerMisc);
    }

    public void readRulerGridRecord(Record rec) throws Exception {

        ScaleLimits readerRulerGrid;

        readerRulerGrid = new RulerGridReader(context, styleSheet.getRulerGrid(), rec);
        readerRulerGrid.load(0);

        pending.add(readerRulerGrid);
    }

    public void readImageRecord(Record rec) throws Exception {
        ScaleLimits readerImage;

        readerImage = new ImageReader(context, styleSheet.getImage(), rec);
        readerImage.load(0);

        pending.add(readerImage);
    }

    public void readGroupRecord(Record rec) throws Exception {
        ScaleLimits readerGroup;

        readerGroup = new GroupReader(context, styleSheet.getGroup(), rec);
        readerGroup.load(0);

        pending.add(readerGroup);
    }

    public void readLayoutRecord(Record rec) throws Exception {
        ScaleLimits readerLayout;

        readerLayout = new LayoutReader(context, styleSheet.getLayout(), rec);
        readerLayout.load(0);

        pending.add(readerLayout);
    }

    public void readPageLayoutRecord(Record rec) throws Exception {
        ScaleLimits readerPageLayout;

        readerPageLayout = new PageLayoutReader(context, styleSheet.getPageLayout(), rec);
        readerPageLayout.load(0);

        pending.add(readerPageLayout);
    }


    /**
     * Creates a Char whose IX is the number of chars already stored, loads it, and appends it, so
     * IX equals its position in styleSheet's char list. Example: with 2 chars stored, the new one
     * gets IX 2 and lands at index 2; setting IX after the add would make it 3.
     */
    public void readCharRecord(Record rec) throws Exception {

        Char chars = new Char(styleSheet.getOwner());
        ScaleLimits reader = new CharReader(context, chars, rec, document);

        chars.setIX(styleSheet.getChars().getCount());
        reader.load(0);

        styleSheet.getChars().add(chars);

        pending.add(reader);
    }

    /**
     * Reads a char-block record into styleSheet's chars. Version 5 or lower uses the same trailing
     * container table as readLineBlocks but keeps only containers of type 0x94, each read as one
     * Char. Later versions read every collected 0x94 run record through readCharRun.
     */
    public void readCharBlocks(Record rec) throws Exception {

        if (context.getVersion() <= 5) {
            int endDataContainers = 0;
            int moveToNextContainer = 0;

            final int CONTAINER_COUNT_OFFSET = 4;

            short charContainers = ByteConverter.toShort(rec.getData(), rec.getData().length - CONTAINER_COUNT_OFFSET);
            endDataContainers = ByteConverter.toShort(rec.getData(), rec.getData().length - (CONTAINER_COUNT_OFFSET - 2));
            moveToNextContainer = rec.getData().length - (CONTAINER_COUNT_OFFSET + 4);

            if (charContainers == 0)
                return;

            final int containerHeaderSize = 4;

            if (rec.getData().length < containerHeaderSize + charContainers * 4)
                return;

            int x;
            for (x = 0; x < charContainers; x++) {
                short currentContainerType = ByteConverter.toShort(rec.getData(), moveToNextContainer);
                int currentContainerStartOffset = ByteConverter.toShort(rec.getData(), moveToNextContainer + 2);
                short moduloValue = (short) (currentContainerStartOffset % 4);

                if (moduloValue != 0)
                    currentContainerStartOffset += 4 - moduloValue;

                int currentContainerEndOffset;
                if (x == charContainers - 1)
                    currentContainerEndOffset = endDataContainers;
                else
                    currentContainerEndOffset = ByteConverter.toShort(rec.getData(), rec.getData().length - CONTAINER_COUNT_OFFSET - containerHeaderSize * (x + 2) + 2);

                if (currentContainerStartOffset > endDataContainers || currentContainerStartOffset >= currentContainerEndOffset || currentContainerEndOffset > rec.getData().length) {
                    return;
                }

                int containerDataSize = 0;
                byte[] containerData = null;

                containerDataSize = currentContainerEndOffset - currentContainerStartOffset;
                containerData = new byte[containerDataSize];

                System.arraycopy(rec.getData(), currentContainerStartOffset, containerData, 0, containerDataSize);

                // Other container types are skipped, but the table position still moves on below.
                if (currentContainerType == 0x94) {
                    Char chars = new Char(styleSheet.getOwner());

                    // IX is taken before the add, as in readCharRecord, so it matches the list
                    // position.
                    chars.setIX(styleSheet.getChars().getCount());
                    ScaleLimits reader = new CharBlockReader(context, chars, containerData, document);

                    reader.load(0);

                    pending.add(reader);
                    styleSheet.getChars().add(chars);
                }

                moveToNextContainer -= containerHeaderSize;
            }
        } else {
            // The candidates are every 0x94 record in the whole list; collect() fills tmpRecords
            // from them for this header, and each collected record becomes one Char in list order.
            RecordList chars = records.getByType(0x94);
            RecordList tmpRecords = new RecordList();

            if (context.getVersion() < 6) {
                readCharRecord(rec);
                return;
            }

            ChildRecordCollector findRecords = new ChildRecordCollector(styleSheet.getOwner(), rec, chars, tmpRecords);
            findRecords.collect();

            for (Object tempRecord : tmpRecords) {
                readCharRun((Record) tempRecord);
            }
        }
    }

    /**
     * Same IX rule as readCharRecord, using CharRunReader.
     */
    public void readCharRun(Record rec) throws Exception {

        Char chars = new Char(styleSheet.getOwner());
        chars.setIX(styleSheet.getChars().getCount());

        ScaleLimits reader = new CharRunReader(context, chars, rec, document);

        reader.load(0);
        pending.add(reader);

        styleSheet.getChars().add(chars);
    }

    /**
     * Same layout and checks as readCharBlocks, for paragraphs. Version 5 or lower keeps
     * containers of type 0x95 as ParaFormat entries read by ParaBlockReader with lookup. Later
     * versions pass each collected 0x95 record to readParaRecord.
     */
    public void readParaBlocks(Record rec) throws Exception {

        if (context.getVersion() <= 5) {
            int endDataContainers = 0;
            int moveToNextContainer = 0;

            final int containerHeaderSize = 4;

            final int CONTAINER_COUNT_OFFSET = 4;

            short paraContainers = ByteConverter.toShort(rec.getData(), rec.getData().length - CONTAINER_COUNT_OFFSET);
            endDataContainers = ByteConverter.toShort(rec.getData(), rec.getData().length - (CONTAINER_COUNT_OFFSET - 2));
            moveToNextContainer = rec.getData().length - (CONTAINER_COUNT_OFFSET + 4);

            if (paraContainers == 0)
                return;

            if (rec.getData().length < containerHeaderSize + paraContainers * 4)
                return;

            int x;

            for (x = 0; x < paraContainers; x++) {
                short currentContainerType = ByteConverter.toShort(rec.getData(), moveToNextContainer);
                int currentContainerStartOffset = ByteConverter.toShort(rec.getData(), moveToNextContainer + 2);
                short moduloValue = (short) (currentContainerStartOffset % 4);

                if (moduloValue != 0)
                    currentContainerStartOffset += 4 - moduloValue;

                int currentContainerEndOffset = 0;
                if (x == paraContainers - 1)
                    currentContainerEndOffset = endDataContainers;
                else
                    currentContainerEndOffset = ByteConverter.toShort(rec.getData(), rec.getData().length - CONTAINER_COUNT_OFFSET - containerHeaderSize * (x + 2) + 2);

                if (currentContainerStartOffset > endDataContainers || currentContainerStartOffset >= currentContainerEndOffset || currentContainerEndOffset > rec.getData().length) {
                    return;
                }

                int containerDataSize = 0;
                byte[] containerData = null;

                containerDataSize = currentContainerEndOffset - currentContainerStartOffset;
                containerData = new byte[containerDataSize];

                System.arraycopy(rec.getData(), currentContainerStartOffset, containerData, 0, containerDataSize);

                if (currentContainerType == 0x95) {
                    ParaFormat para = new ParaFormat(styleSheet.getOwner());

                    // IX is the count of paragraphs before the add, so it equals the list
                    // position.
                    para.setIX(styleSheet.getParas().getCount());
                    ScaleLimits reader = new ParaBlockReader(context, para, containerData, lookup);

                    reader.load(0);

                    pending.add(reader);
                    styleSheet.getParas().add(para);
                }

                moveToNextContainer -= containerHeaderSize;
            }
        } else {
            // All 0x95 records in the list are candidates; collect() narrows them into tmpRecords.
            RecordList levels = records.getByType(0x95);
            RecordList tmpRecords = new RecordList();

            ChildRecordCollector findRecords = new ChildRecordCollector(styleSheet.getOwner(), rec, levels, tmpRecords);
            findRecords.collect();

            for (Object tempRecord : tmpRecords) {
                readParaRecord((Record) tempRecord);
            }
        }
    }

    /**
     * ParaFormat counterpart of readCharRecord: IX from the current count, then load, queue and
     * append.
     */
    public void readParaRecord(Record rec) throws Exception {
        ParaFormat para = new ParaFormat(styleSheet.getOwner());

        para.setIX(styleSheet.getParas().getCount());
        ScaleLimits reader = new ParaReader(context, para, rec, lookup);

        reader.load(0);
        pending.add(reader);

        styleSheet.getParas().add(para);
    }

    /**
     * Reads the tab records that follow a tabs header at position x. Nothing happens when the
     * header is the last record, or when the record right after it is not of type 0x97, 0x96 or
     * 0x88.
     */
    public void readTabRecords(Record rec, int x) throws Exception {

        // tab records follow the tabs header directly
        if (x + 1 < records.getCount()) {
            int nextRecordType = ((Record) records.get(x + 1)).getType();


            if (nextRecordType == 0x97 || nextRecordType == 0x96 || nextRecordType == 0x88) {
                // The candidates are all records of the three tab types anywhere in the list, not
                // only those next to this header; collect() places the chosen ones in tmpRecords.
                RecordList tabs = records.getByTypes(0x97, 0x96, 0x88);
                RecordList tmpRecords = new RecordList();

                ChildRecordCollector findRecords = new ChildRecordCollector(styleSheet.getOwner(), rec, tabs, tmpRecords);
                findRecords.collect();

                for (Object tempRecord : tmpRecords) {
                    Record record = (Record) tempRecord;

                    int tabType = record.getType();

                    readTabRecord(record, tabType);
                }
            } else
                return;
        }
    }

    /**
     * Types 0x97 and 0x88 use TabReader, and 0x96 uses ConnectionFormulaSection. The tab is added
     * to styleSheet's tabs collection in every case, so a type outside the three adds a tab that
     * no reader filled.
     */
    public void readTabRecord(Record rec, int tabType) throws Exception {


        TabModel tab = new TabModel(styleSheet.getOwner());

        if (tabType == 0x97 || tabType == 0x88) {
            ScaleLimits readerPosTab = new TabReader(context, tab, rec);
            readerPosTab.load(0);
            pending.add(readerPosTab);
        } else if (tabType == 0x96) {
            ScaleLimits readerCharTab = new ConnectionFormulaSection(context, tab, rec);
            readerCharTab.load(0);
            pending.add(readerCharTab);
        }

        styleSheet.getTabsCollection().add(tab);
    }

    /**
     * Adds one new Connection to styleSheet's connections after its reader is loaded and queued.
     */
    public void readConnectionRecord(Record rec) throws Exception {
        Connection conn = new Connection(styleSheet.getOwner());
        ScaleLimits readerCon;

        readerCon = new ConnectionReader(context, conn, rec, lookup);
        readerCon.load(0);

        pending.add(readerCon);
        styleSheet.getConnections().add(conn);
    }

    /**
     * Also adds one Connection, read by BorderElement, which additionally receives the shared
     * textReader and lookup.
     */
    public void readShapeConnection(Record rec) throws Exception {

        Connection conn = new Connection(styleSheet.getOwner());
        ScaleLimits readerCon;
        readerCon = new BorderElement(context, conn, rec, textReader, lookup);
        readerCon.load(0);

        pending.add(readerCon);
        styleSheet.getConnections().add(conn);
    }

    public void readForeignRecord(Record rec) throws Exception {

        ScaleLimits readerForeign;

        readerForeign = new ForeignReader(context, styleSheet.getForeign(), rec);
        readerForeign.load(0);

        pending.add(readerForeign);
    }

    /**
     * ForeignDataReader gets the whole record list besides this record, and is read at once with
     * read() rather than queued.
     */
    public void readForeignData(Record rec) throws Exception {

        ForeignDataReader readerForeignData;

        readerForeignData = new ForeignDataReader(styleSheet.getForeignData(), rec, records);
        readerForeignData.read();
    }

    /**
     * Version 5 files skip text records entirely; other versions pass them to the shared
     * textReader with the flag true and the file version.
     */
    public void readTextRecord(Record rec, int x) throws Exception {

        if (context.getVersion() == 5)
            return;

        textReader.read(rec, true, context.getVersion());
    }

    /**
     * Routes one container from a version 5 or lower block record by its type: 0x93 style
     * properties, 0x85 line, 0x86 fill, 0x87 text block, 0xA0 protection, 0xA4 misc, 0xA7 data,
     * 0xA3 help, 0x84 event. Any other type is ignored.
     */
    public void dispatchByteRecord(int RecordType, byte[] RecordData) throws Exception {

        if (RecordType == 0x93)
        {
            readStylePropBytes(RecordData);
            return;
        }

        if (RecordType == 0x85)
        {
            readLineBytes(RecordData);
            return;
        }

        if (RecordType == 0x86)
        {
            readFillBytes(RecordData);
            return;
        }

        if (RecordType == 0x87)
        {
            readTextBlockBytes(RecordData);
            return;
        }

        if (RecordType == 0xA0)
        {
            readProtectionBytes(RecordData);
            return;
        }

        if (RecordType == 0xA4)
        {
            readMiscBytes(RecordData);
            return;
        }

        if (RecordType == 0xA7)
        {
            readDataBytes(RecordData);
            return;
        }

        if (RecordType == 0xA3)
        {
            readHelpBytes(RecordData);
            return;
        }

        if (RecordType == 0x84)
        {
            readEventBytes(RecordData);
            return;
        }
    }

    /**
     * The byte readers below follow the record readers' pattern on a container buffer: build,
     * load(0), queue.
     */
    public void readLineBytes(byte[] RecordData) throws Exception {
        Line line = styleSheet.getLine();
        ScaleLimits readerLine = new LineBytesReader(context, line, RecordData);
        readerLine.load(0);

        pending.add(readerLine);

    }

    public void readFillBytes(byte[] RecordData) throws Exception {
        Fill fill = styleSheet.getFill();
        ScaleLimits readerFill = new FillBytesReader(context, fill, RecordData);
        readerFill.load(0);


        pending.add(readerFill);
    }

    public void readTextBlockBytes(byte[] RecordData) throws Exception {
        ScaleLimits readerTextBlock = new TextBlockBytesReader(context, styleSheet.getTextBlock(), RecordData);
        readerTextBlock.load(0);

        pending.add(readerTextBlock);
    }

    public void readStylePropBytes(byte[] RecordData) throws Exception {
        ScaleLimits readerStyleProp = new StylePropBytesReader(context, styleSheet.getStyleProp(), RecordData);
        readerStyleProp.load(0);

        pending.add(readerStyleProp);
    }

    /**
     * Uses ProtectionReader, the same class as readProtectionRecord, built here from the byte
     * array instead of a record.
     */
    public void readProtectionBytes(byte[] RecordData) throws Exception {
        ScaleLimits readerProtection = new ProtectionReader(context, styleSheet.getProtection(), RecordData);
        readerProtection.load(0);

        pending.add(readerProtection);
    }

    /**
     * Like readMiscRecord, the misc bytes reader also gets lookup.
     */
    public void readMiscBytes(byte[] RecordData) throws Exception {
        ScaleLimits readerMisc = new MiscBytesReader(context, styleSheet.getMisc(), RecordData, lookup);
        readerMisc.load(0);

        pending.add(readerMisc);
    }

    public void readDataBytes(byte[] RecordData) throws Exception {
        ScaleLimits readerData = new DataBytesReader(context, styleSheet.getDataSection(), RecordData);
        readerData.load(0);

        pending.add(readerData);
    }

    public void readHelpBytes(byte[] RecordData) throws Exception {
        ScaleLimits readerHelp = new HelpBytesReader(context, styleSheet.getHelp(), RecordData);
        readerHelp.load(0);

        pending.add(readerHelp);
    }

    public void readEventBytes(byte[] RecordData) throws Exception {
        ScaleLimits readerEvent = new EventBytesReader(context, styleSheet.getEvent(), RecordData);
        readerEvent.load(0);

        pending.add(readerEvent);
    }
}
