/*
 * Reads one byte-string flavour of spreadsheet records into the workbook model. It covers external
 * and defined sheet references, drawing objects with their fill, line, text and picture data, cell
 * style borders, and formula token streams. Each reader fills the inherited record buffer through
 * readRecord and then decodes fixed offsets, with every string decoded through the current
 * encoding after a one- or two-byte length prefix. parseFormula and readDefinedName append to the
 * workbook's sheet-reference and external-book lists, and resolveNames and linkSheetNames later
 * patch those entries using only sheets already known to the book. convertFormula rewrites stored
 * token streams into a wider layout, using sharedFormulas and blankIndex to translate references
 * and the offset, dataOffset and pendingJumps fields as cursor state, while the static
 * parseReference and its helpers map sheet or book text to sheet-reference indexes, adding entries
 * when none match.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.cells.sheet.layout.base.collections.specialized.StringSwitchMap;
import com.belvovio.comparison.internal.cells.sheet.layout.base.util.ArrayHelper;
import com.belvovio.comparison.internal.cells.sheet.layout.base.util.ByteConverter;
import com.belvovio.comparison.internal.cells.sheet.layout.base.util.IntParser;
import com.belvovio.comparison.internal.cells.sheet.layout.base.util.StringHelper;
import com.belvovio.comparison.internal.cells.sheet.layout.base.util.lists.ListHelper;
import com.belvovio.comparison.internal.cells.sheet.layout.interop.system.IntFormatter;
import com.belvovio.comparison.internal.cells.sheet.layout.interop.system.PathHelper;
import com.belvovio.comparison.internal.cells.sheet.layout.interop.system.Unboxing;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

class BiffSheetParser extends BiffRecordReader
{

    /**
     * Lookup table searched by indexOf. parseReference treats positions 3 and 4, the two "#REF"
     * spellings, as a broken reference; readTextProperties uses positions 0 to 2, the three font
     * names, to pick the default object font from the workbook fonts.
     */
    private static final StringSwitchMap KNOWN_FONTS = new StringSwitchMap("Tahoma",
            "Segoe UI",
            "Microsoft YaHei UI", "#REF", "#REF!");

    /**
     * Name strings from readDefinedName, kept in read order. Each call also adds one sheet
     * reference, so resolveNames treats entry i as belonging to sheet reference i, and
     * linkSheetNames indexes it with a one-based sheet number minus one.
     */
    final ArrayList definedNames;


    /**
     * Set by the first setCodePage call; afterwards a call with the force flag is ignored, while a
     * call without it still replaces the encoding.
     */
    private boolean codePageLocked;
    /**
     * Decodes every string this parser reads; starts as code page 1251 or the country encoding
     * chosen in the constructor.
     */
    Encodings encoding;
    /**
     * One 16-bit value per readSheetIndex call, parallel to book.names: linkSheetNames reads
     * element i for every name and resolveNames reads name i for every element, so both loops rely
     * on the two lists having the same length.
     */
    private final ArrayList sheetIndexes;
    /**
     * Makes resolveNames do its patching once; later calls return at once.
     */
    private boolean resolved;
    /**
     * Token lists built by parseFormula, one per reference record read since the last
     * readFormulaRecord. Element 0 of each list is a sheet-reference index and later elements are
     * name indexes in that book's entry; copyCellReference and findFormulaOffset address the lists
     * by one-based numbers taken from formula tokens.
     */
    private ArrayList sharedFormulas;
    /**
     * Sheet-reference index for this book with sheets 65535/65535, used whenever a formula
     * reference can't be matched. It is looked up lazily in readFormulaRecord; zero means not
     * looked up yet, so a found index of zero is looked up again on the next call.
     */
    private int blankIndex;
    /**
     * Font applied to object text, chosen on first use in readTextProperties and reused for every
     * later object.
     */
    private FontInfo defaultFont;

    /**
     * Read position in the token stream that convertFormula is rewriting; each token handler
     * advances it past the bytes it consumes.
     */
    int offset;
    /**
     * Read position in the extra data that follows the tokens, where array constants live;
     * copyArrayToken advances it.
     */
    int dataOffset;
    /**
     * Source bytes of the formula being converted; set at the start of convertFormula and read by
     * all token handlers.
     */
    byte[] data;
    /**
     * Stack of pairs for jump tokens: the source bytes still to cover, then the output position of
     * the two-byte placeholder to patch. Twelve slots hold six nested jumps.
     */
    final int[] pendingJumps = new int[12];
    /**
     * Index of the top pair in pendingJumps; -2 means empty, and each push adds 2.
     */
    int jumpDepth;

    {
        // Starts the jump stack empty; convertFormula resets it again on every call.
        jumpDepth = -2;
    }

    /**
     * Defaults to code page 1251 and switches to the country's own encoding only when the country
     * code is 86; setCodePage may replace it later. The workbook parse-state count is zeroed
     * before any record is read.
     */
    BiffSheetParser(Workbook workbook, DocumentOptions options, int recordEncryption)
            throws Exception
    {
        super(workbook, options, recordEncryption);
        encoding = Encodings.getEncoding(1251);
        if (workbook.getCountrySettings().getCountryCode() == 86) {
            encoding = workbook.getCountrySettings().getCountryInfo().getEncoding();
        }

        definedNames = new ArrayList();
        workbook.getParseState().count = 0;
        sheetIndexes = new ArrayList();
        sharedFormulas = new ArrayList();
    }

    /**
     * Always returns true, so a failed header can't be seen through the return value, only through
     * the two reads.
     */
    @Override
    boolean readRecordHeader(RecordStream RecordStream)
            throws Exception
    {
        readRecord(RecordStream, 4);
        readRecordContinued(RecordStream, 0);
        return true;
    }

    @Override
    int getRecordVersion()
    {
        return 1;
    }

    @Override
    void readMergedRanges(byte[] data, int offsetHolder[], int count, ArrayList result)
    {
        int index = offsetHolder[0];
        for (int i = 0; i < count; i++) {
            Box ranges = new Box();
            ranges.firstRow = ByteConverter.toUInt16(data, index) & 0xffff;
            ranges.lastRow = ByteConverter.toUInt16(data, index + 2) & 0xffff;
            ranges.firstColumn = data[index + 4] & 0xff;
            ranges.lastColumn = data[index + 5] & 0xff;
            index += 6;
            ListHelper.add(result, ranges);
        }

        offsetHolder[0] = index;
    }

    /**
     * Each call starts a fresh sharedFormulas list, so references in later formulas only see lists
     * built from this record and the records nested after it.
     */
    @Override
    void readFormulaRecord(RecordStream RecordStream)
    {
        // Lazy lookup of the fallback reference; see blankIndex.
        if (blankIndex == 0) {
            blankIndex = book.getSheetRefs().find(book.getSelfBookIndex(), 65535, 65535, true);
        }
        sharedFormulas = new ArrayList();
        parseFormula(RecordStream);
    }

    /**
     * Decodes one reference record whose body after a one-byte field is a reference text, turns
     * the text into a sheet-reference index, then keeps consuming following records from
     * externRecords so that their names join the same token list.
     */
    void parseFormula(RecordStream RecordStream) {

        try{
        FormulaTokens formulaTokens = new FormulaTokens();
        int i = 0;


        // The text spans from byte 1 to the end of the record.
        readRecord(RecordStream, 1);
        int j = getRecordBuffer()[i] & 0xff;
        i++;
        int k = (getRecordBufferLength() & 0xffff) - 1;
        String s = encoding.getString(getRecordBuffer(), i,  k);

        ExternSheetEntry externSheetEntry = new ExternSheetEntry();
        // Defaults used when the text is one character or shorter: the blank reference and a new
        // empty entry, so following name records still attach somewhere.
        int refIndex = blankIndex;
        int selfIndex = book.getSelfBookIndex();
        int m = 65535;
        int n = 65535;

        // Text starting with '\3' names a sheet of this book; any other text is an external
        // target, a bracketed book and sheet pair, or a plain reference.
        if(s.length() > 1) {
            if(s.charAt(0) != '\3') {
                int markerIndex = s.indexOf('\3');
                int closeIndex = s.indexOf(']');
                externSheetEntry = new ExternSheetEntry();
                // A '\3' inside the text without any ']' makes the whole text a type 3 target
                // entry; an equal existing entry is reused so repeated texts share one book index,
                // and the reference covers sheets 65534/65534.
                if(markerIndex != -1 && closeIndex == -1) {
                    externSheetEntry.target = s;
                    externSheetEntry.setType(3);
                    int firstSheet = 65534;
                    int lastSheet = 65534;
                    int bookIndex;
                    int found = book.getExternSheetList().indexOf(externSheetEntry);
                    if(found == -1){
                        book.getExternSheetList().add(externSheetEntry);
                        bookIndex = book.getExternSheetList().getCount() - 1;
                    } else {
                        bookIndex = found;
                        externSheetEntry = book.getExternSheetList().get(found);
                    }
                    refIndex = book.getSheetRefs().find(bookIndex, firstSheet, lastSheet, true);
                }
                else if(closeIndex != -1) {
                    int start = 0;
                    if(s.charAt(0) == '\''){
                        start = 1;
                    }
                    int bracketIndex = s.indexOf(']');
                    String s1 = StringHelper.replace(s.substring(start, start + (bracketIndex - start)), "[","");
                    String s2 = s.substring(bracketIndex + 1, bracketIndex + 1 + (s.length() - bracketIndex - start - 1));
                    int bookIndex = book.getExternSheetList().indexOfName(s1);
                    if (bookIndex == -1) {
                        externSheetEntry = new ExternSheetEntry(0);
                        externSheetEntry.target = s1;
                        book.getExternSheetList().add(externSheetEntry);
                        bookIndex = book.getExternSheetList().getCount() - 1;
                    } else {
                        externSheetEntry = book.getExternSheetList().get(bookIndex);
                    }
                    // An unknown sheet name is appended to the entry's names array, so its index
                    // is the old array length.
                    int result = externSheetEntry.indexOfSheetName(s2);
                    if (result == -1) {
                        int refCount = (externSheetEntry.getSheetNames() == null) ? 0 : externSheetEntry.getSheetNames().length;
                        String refsAdd[] = new String[refCount + 1];
                        if (refCount != 0) {
                            System.arraycopy(externSheetEntry.getSheetNames(), 0, refsAdd, 0, externSheetEntry.getSheetNames().length);
                        }
                        refsAdd[refCount] = s2;
                        externSheetEntry.setSheetNames(refsAdd);
                        result = refCount;
                    }
                    refIndex = book.getSheetRefs().find(
                            bookIndex,
                            result,
                            result,
                            true);
                }else {
                    // With neither marker, parseReference resolves the text; element 0 is the
                    // sheet-reference index and element 1 the book index whose entry receives the
                    // following names.
                    int refs[] = parseReference(book, s, false, -1);
                    refIndex = refs[0];
                    int bookIndex = refs[1];
                    externSheetEntry = book.getExternSheetList().get(bookIndex);
                }

            } else {
                // Strips the marker; if no sheet has that name, the blank reference and the empty
                // entry stay in place.
                s = s.substring(1);
                ChartModel chart = book.findSheet(s);
                if(chart != null) {
                    int chartIndex = chart.getIndex();
                    refIndex = book.getSheetRefs().find(selfIndex, chartIndex, chartIndex, true);
                    externSheetEntry = book.getExternSheetList().get(selfIndex);
                }
            }
        }

        // Element 0 of the token list is always the sheet reference; name indexes follow in record
        // order.
        formulaTokens.add(refIndex);
        sharedFormulas.add(formulaTokens);

        // Consumes trailing records until one of another type appears; that type is unread at the
        // end so the caller reads it next.
        while(true) {
            int recordType = externRecords.readRecordType() & 0xffff;
            // A type 35 record defines one name in the current entry: 16-bit options, a 32-bit
            // sheet index, then either a built-in code byte mapped to a fixed name or a
            // length-prefixed name string.
            if (recordType == 35) {
                externRecords.readRecordData();
                if (externSheetEntry != null) {
                    AreaPart area = new AreaPart(externSheetEntry);
                    int value = externRecords.readUInt16();
                    area.setOptions(value);
                    value = externRecords.readInt32();
                    area.setSheetIndex(value);
                    // Built-in codes 0 to 13 get fixed names; any other code sets no name here.
                    if (area.isBuiltIn()) {
                        externRecords.skipData(2);
                        area.builtInCode = externRecords.readByte() & 0xff;
                        switch (area.builtInCode) {
                            case 0:
                                area.setName("CONSOLIDATE_AREA");
                                break;

                            case 1:
                                area.setName("AUTO_OPEN");
                                break;

                            case 2:
                                area.setName("AUTO_CLOSE");
                                break;

                            case 3:
                                area.setName("EXTRACT");
                                break;

                            case 4:
                                area.setName("DATABASE");
                                break;

                            case 5:
                                area.setName("CRITERIA");
                                break;

                            case 6:
                                area.setName("PRINT_AREA");
                                break;

                            case 7:
                                area.setName("PRINT_TITLES");
                                break;

                            case 8:
                                area.setName("RECORDER");
                                break;

                            case 9:
                                area.setName("DATA_FORM");
                                break;

                            case 10:
                                area.setName("AUTO_ACTIVATE");
                                break;

                            case 11:
                                area.setName("AUTO_DEACTIVATE");
                                break;

                            case 12:
                                area.setName("SHEET_TITLE");
                                break;

                            case 13:
                                area.setName("_FILTERDATABASE");
                                break;
                        }
                    } else {
                        cursor[0] = externRecords.dataPosition;
                        area.setName(readShortString(externRecords.recordBytes, cursor));
                    }
                    // An existing name with the same text is reused rather than added again;
                    // either way its index in the entry's names list is appended to the token
                    // list.
                    int nameIndex = externSheetEntry.indexOfName(area.getName(), -1, true);
                    if (nameIndex == -1) {
                        ListHelper.add(externSheetEntry.getNames(), area);
                        nameIndex = externSheetEntry.getNames().size() - 1;
                    }
                    formulaTokens.add(nameIndex);
                }
            } else if (recordType == 23) {
                // Another reference record: the two type bytes are stepped back over and the
                // recursion reads it as a new record with its own token list.
                externRecords.seek(-2);
                parseFormula(RecordStream);
            } else if (recordType == 89) {
                // Types 89 and 90 are stepped over whole and the loop continues.
                externRecords.seek(externRecords.recordSize & 0xffff);
            } else if (recordType == 90) {
                externRecords.seek(externRecords.recordSize & 0xffff);
            } else break;

        }

        // Puts back the type of the record that ended the loop.
        externRecords.unread();

        }catch (Exception e){
        }
    }

    /**
     * Stores the name text, bytes 1 to the record end, and adds one sheet reference for it,
     * keeping definedNames index i aligned with the sheet reference i that resolveNames patches
     * later. A single NUL character gets sheets 65534/65534, any other text a 0/0 placeholder.
     */
    @Override
    void readDefinedName(RecordStream RecordStream)
        throws Exception
    {
        resetRecord();
        readRecord(RecordStream, 1);
        int i = 0;
        int j = getRecordBuffer()[i] & 0xff;
        i++;
        int k = (getRecordBufferLength() & 0xffff) - i;
        String s = encoding.getString(getRecordBuffer(), i,  k);
        definedNames.add(s);
        if("\0".equals(s))
            book.getSheetRefs().add(0, 65534, 65534);
        else
            book.getSheetRefs().add(0, 0, 0);
    }

    /**
     * After the base linking, gives each workbook name a one-based local sheet index by finding
     * the sheet named in definedNames. The slot is the name's own sheet index minus one, unless
     * sheetIndexes holds 1 or more for that name, which wins: a value of 3 selects
     * definedNames[2]. Slots outside definedNames, or texts naming no known sheet, leave the name
     * unchanged.
     */
    @Override
    void linkSheetNames(RecordStream RecordStream)
        throws Exception
    {
        super.linkSheetNames(RecordStream);
        for (int i = 0; i < book.names.getCount(); i++) {
            DefinedName2 definedName = book.names.get(i);
            int codedIdx = definedName.getSheetIndex() - 1;
            int sheetIndex =  Unboxing.toInt(sheetIndexes.get(i));
            if (sheetIndex >= 1) {
                codedIdx = sheetIndex - 1;
            }
            if (codedIdx >= 0 && codedIdx < definedNames.size()) {
                String s = (String)definedNames.get(codedIdx);
                // A leading '\3' marker is dropped before the sheet lookup.
                if (s.charAt(0) == '\3') {
                    s = s.substring(1);
                }
                ChartModel chart = book.findSheet(s);
                if (chart != null)  {
                    definedName.info.localSheetIndex = chart.getIndex() + 1;
                }
            }
        }
    }

    @Override
    void readSheetIndex()
    {
        // The 16-bit value at offset 6 of the current record, stored as 0 to 65535.
        int sheetIndex = ByteConverter.toUInt16(recordData, 6);
        sheetIndexes.add(Integer.valueOf(sheetIndex & 0xffff));
    }

    /**
     * Patches sheet references made by readDefinedName now that sheets and external books are
     * known, then fills missing sheet indexes on workbook names. The work is done only once per
     * parser.
     */
    @Override
    void resolveNames()
    {
        if(resolved)
            return;


        for (int i = 0; i < definedNames.size(); i++) {
            String s = (String)definedNames.get(i);
            // An optional leading quote is skipped before the marker character is checked.
            int idx = 0;
            if (s.charAt(idx) == '\'')
                idx++;
            // '\3' marks a sheet of this book: the paired sheet reference is pointed at that sheet
            // alone; an unknown sheet leaves the placeholder as it was.
            if (s.charAt(idx) == '\3') {
                s = s.substring(1);
                ChartModel chart = book.findSheet(s);
                if (chart != null) {
                    CellRef cellRef = book.getSheetRefs().get(i);
                    cellRef.firstSheet = chart.getIndex();
                    cellRef.lastSheet = cellRef.firstSheet;
                }
            } else if (s.charAt(idx) == '\001' && s.indexOf(']') != -1) {
                int k = s.indexOf(']');
                String s1 = StringHelper.replace(s.substring(idx,idx + (k - idx)), "[","");
                String s2 = s.substring(k + 1, k + 1 + (s.length() - k - idx - 1));
                ExternSheetEntry worksheetName = null;
                int bookIndex = book.getExternSheetList().indexOfName(s1);
                if (bookIndex == -1) {
                    worksheetName = new ExternSheetEntry(0);
                    worksheetName.target = s1;
                    book.getExternSheetList().add(worksheetName);
                    bookIndex = book.getExternSheetList().getCount() - 1;
                } else {
                    worksheetName = book.getExternSheetList().get(bookIndex);
                }
                int sheetPos = worksheetName.indexOfSheetName(s2);
                if (sheetPos == -1) {
                    int nameCount = worksheetName.getSheetNames() != null ? worksheetName.getSheetNames().length : 0;
                    String names[] = new String[nameCount + 1];
                    if (nameCount != 0)
                        System.arraycopy(worksheetName.getSheetNames(), 0, names, 0, worksheetName.getSheetNames().length);
                    names[nameCount] = s2;
                    worksheetName.setSheetNames(names);
                    sheetPos = nameCount;
                }
                CellRef cellRefs = book.getSheetRefs().get(i);
                cellRefs.bookIndex = bookIndex;
                cellRefs.firstSheet = sheetPos;
                cellRefs.lastSheet = cellRefs.firstSheet;
            }
        }

        // A name whose sheet index is still 0 takes the first sheet of sheet reference j - 1 plus
        // one, where j is its sheetIndexes value: for j = 2 and reference 1 starting at sheet 4,
        // the name gets sheet index 5.
        for (int i = 0; i < sheetIndexes.size(); i++) {
            int j = Unboxing.toInt(sheetIndexes.get(i));
            DefinedName2 definedName = book.names.get(i);
            if (definedName.getSheetIndex() == 0 && j > 0) {
                CellRef cellRef = book.getSheetRefs().get(j - 1);
                if (cellRef != null)
                    definedName.setSheetIndex((cellRef.firstSheet & 0xffff) + 1);
            }
        }

        resolved = true;
    }

    /**
     * With the force flag the given code page is replaced by 1251, and only when nothing locked
     * the encoding yet; without the flag the given code page always applies. Both paths lock, so
     * any forced call after an earlier call changes nothing.
     */
    @Override
    void setCodePage(int codepage, boolean b)
    {
        if (b) {
            if (codePageLocked)
                return;
            codepage = 1251;
        }
        encoding = Encodings.getEncoding(codepage);
        codePageLocked = true;
    }

    /**
     * Reads an object record: fixed header, anchor and flags, then type-specific data from offset
     * 34 decoded by the helper chosen by object type. For type 5 the following chart records are
     * read right away by ChartRecordReader.
     */
    @Override
    void readObjectRecord(RecordStream RecordStream)
        throws Exception
    {
        readRecord(RecordStream, 4);
        // Layout: 4 skipped bytes, type at 4, 2 skipped, flags at 8, eight 16-bit anchor values
        // from 10 to 24, macro length at 26, then 6 skipped bytes, so i is 34 where the
        // type-specific part begins.
        int i = 0;
        i += 4;
        short objectType = ByteConverter.toInt16(recordData, i);
        i += 2;
        i += 2;
        short flags = ByteConverter.toInt16(recordData, i);
        i += 2;
        short leftColumn = ByteConverter.toInt16(recordData, i);
        i += 2;
        short leftOffset = ByteConverter.toInt16(recordData, i);
        i += 2;
        short topRow = ByteConverter.toInt16(recordData, i);
        i += 2;
        short topOffset = ByteConverter.toInt16(recordData, i);
        i += 2;
        short rightColumn = ByteConverter.toInt16(recordData, i);
        i += 2;
        short rightOffset = ByteConverter.toInt16(recordData, i);
        i += 2;
        short bottomRow = ByteConverter.toInt16(recordData, i);
        i += 2;
        short bottomOffset = ByteConverter.toInt16(recordData, i);
        i += 2;
        short macroLength = ByteConverter.toInt16(recordData, i);
        i += 2;
        i += 6;
        BasePart docObject = createObject(objectType);
        // createObject returns null for a type 8 record too short for its fixed part; such a
        // record adds nothing to the sheet.
        if (docObject == null) {
            return;
        }
        // Type 20 objects on a sheet with an auto filter may be the filter's own drop-downs.
        if (docObject.getObjectType() == 20 && sheet.hasAutoFilter()) {
            CellRange preassignedRange = new CellRange(sheet.getAutoFilter().range, sheet.getSheetIndex());

            // For a filter starting at row 0 over columns 0 to 3, an object from row 0 to row 1
            // and column 2 to 3 matches every test below and is dropped.
            short firstColumn = leftColumn;
            short lastColumn = rightColumn;
            // A column pair of 255 and 0 is read as ending at column 256, so the width test
            // passes.
            if (firstColumn == 255 && lastColumn == 0) {
                lastColumn = 256;
            }
            // The drop-down already covered by the auto filter range is skipped.
            if (topRow == preassignedRange.getArea().firstRow
                     && bottomRow == preassignedRange.getArea().firstRow + 1
                     && lastColumn - firstColumn >= 1
                     && lastColumn <= preassignedRange.getArea().lastColumn + 1
                     && firstColumn >= preassignedRange.getArea().firstColumn) {
                return;
            }
        }

        // The shape is added to the sheet before flags and type data are read, so a later failure
        // still leaves it listed.
        docObject.setAnchor(2, topRow, topOffset, leftColumn, leftOffset, bottomRow, bottomOffset, rightColumn, rightOffset);
        sheet.shapes.add(docObject);


        // Flag bits: 0x10 locks, a clear 0x200 hides, 0x400 disables.
        if ((flags & 0x10 )!= 0) {
            docObject.setLocked(true);
        }

        if ((flags & 0x200) == 0) {
            docObject.setHidden(true);
        }

        if ((flags & 0x400) != 0) {
            docObject.setDisabled(true);
        }

        // Types 6, 7 and 14 read the text block of readChartProperties, types 11, 12 and 19 that
        // of readTextProperties; type 8 has its own reader and type 1 reads line and arrow data
        // only. Other types keep just anchor and flags.
        switch (objectType) {
            case 1:
                readBorderStyle(docObject, i);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 9:
                readChartProperties(docObject, i, false, true, macroLength);
                break;

            case 6:
                readChartProperties(docObject, i, true, true, macroLength);
                break;

            case 7:
            case 14:
                readChartProperties(docObject, i, true, true, macroLength);
                break;

            case 8:
                readPictureObject(docObject, i, RecordStream, macroLength);
                break;
            case 17:
                readTextProperties(docObject, i, false, true, macroLength);
                break;

            case 11:
            case 12:
            case 19:
                readTextProperties(docObject, i, true, true, macroLength);
                break;
        }
        // The cast relies on createObject returning the embedded chart's shape for type 5.
        if (objectType == 5)
            new ChartRecordReader(this, RecordStream, book, sheet, ((ChartShape)docObject).getChart()).read();
    }

    /**
     * Reads the picture-control or button part of a type 8 object and then, if the next record has
     * type 127, the image bytes that follow, possibly spread over continuation records. An object
     * reporting type 8 is handled as a picture control; any other is cast to ButtonObject.
     */
    private void readPictureObject(BasePart docObject, int i, RecordStream RecordStream, int j)
        throws Exception
    {
            int type = 0;
            // Fill, line and shadow data come first; with text and name reading off, the returned
            // offset points at the control fields.
            i = readChartProperties(docObject, i, false, false, j);
            if (docObject.getObjectType() == 8) {
            // A nonzero 32-bit value 6 bytes in says a linked formula follows the name.
            int formulaFlag = ByteConverter.toInt32(recordData, i + 6);
            sheet.getPictures().add((ControlObject)docObject);
            i += 16;
            if (i < recordData.length) {
                int k = recordData[i] & 0xff;
                if (k != 0) {
                    // A name running past the record end stops the whole read, image included.
                    if (i + k + 1 > (recordLength & 0xffff))
                        return;
                    cursor[0] = i;
                    String s = readShortString(recordData, cursor);
                    docObject.setName(s);
                    i = cursor[0];
                    // Padding after the name: when its length plus one is at most 4 it fills to 4
                    // bytes, otherwise to an even count, so "Pic" adds nothing and "Picture1" (8 +
                    // 1 = 9) adds one byte.
                    if (!StringHelper.isNullOrEmpty(s)) {
                        int l = s.length() + 1;
                        if (l <= 4)
                            i += 4 - l;
                        else
                            i += l % 2;
                    }
                }
            }
            // The formula is a 16-bit length, 4 skipped bytes, then tokens; a buffer of the two
            // length bytes plus the tokens is converted, and the 2-byte size prefix written by
            // convertFormula is cut off before storing.
            if (formulaFlag != 0 && i + 2 < (recordLength & 0xffff)) {
                short formulaLength = ByteConverter.toInt16(recordData, i);
                if (formulaLength + 6 + i <= (recordLength & 0xffff)) {
                    byte btFormula1[] = new byte[formulaLength + 2];
                    ArrayHelper.copy(recordData, i, btFormula1, 0, 2);
                    ArrayHelper.copy(recordData, i + 6, btFormula1, 2, formulaLength);
                    byte formula[] = convertFormula(btFormula1);
                    byte btFormula[] = new byte[formula.length - 2];
                    System.arraycopy(formula, 2, btFormula, 0, btFormula.length);
                    ((ControlObject)docObject).formulaData = btFormula;
                    ((ControlObject)docObject).hasFormula = true;
                }
            }
        } else {
            ButtonObject button = (ButtonObject)docObject;
            sheet.getOleObjects().add(button);
            i += 6;
            int onAction = ByteConverter.toInt32(recordData, i);
            i += 6;
            i += 4;
            // The name is read only when the 32-bit value here is not 5 and its first byte is not
            // 0; a name starting with a NUL is read but not assigned.
            if (ByteConverter.toInt32(recordData, i) != 5 && (recordData[i] & 0xff) != 0) {
                cursor[0] = i;
                String s1 = readShortString(recordData, cursor);
                if (!StringHelper.isNullOrEmpty(s1) && s1.charAt(0) != 0)
                    button.setName(s1);
                i = cursor[0];
            }
            i += 12;
            if (i < (recordLength & 0xffff)) {
                short formulaLength = ByteConverter.toInt16(recordData, i);
                // A length that would overrun the record makes the reader step back 6 bytes and
                // take the length from there, and a hidden button is shown again.
                if (formulaLength != 0 && formulaLength + i > (recordLength & 0xffff)) {
                    if (button.isHidden())
                        button.setHidden(false);
                    i -= 6;
                    formulaLength = ByteConverter.toInt16(recordData, i);
                }
                i += 2;
                // The linked source is read only when it ends before the record end.
                if (formulaLength != 0 && formulaLength + i < (recordLength & 0xffff)) {
                    cursor[0] = i;
                    button.setLinkedSource(readStringAt(recordData, cursor, formulaLength));
                    i = cursor[0];
                }
            }
            // The last 4 bytes of the record hold the storage id; createObject looks up the same
            // value to choose ButtonObject.
            type = ByteConverter.toInt32(recordData, (recordLength & 0xffff) - 4);
            button.setStorageId(type);
        }
        byte byte1[] = new byte[2];
        // Peeks at the next record type; anything other than 127 is stepped back over so the
        // caller reads it.
        int objectId = RecordStream.readRecordType(byte1) & 0xffff;
        if (objectId != 127) {
            RecordStream.seek(-2);
            return;
        }
        // Image header: 16-bit image type, a 16-bit value that is skipped, and a 32-bit data
        // length, so data begins at 8.
        readRecord(RecordStream, 8);
        int pos = 0;
        short imageType = ByteConverter.toInt16(recordData, pos);
        pos += 2;
        ByteConverter.toInt16(recordData, pos);
        pos += 2;
        int imageLength = ByteConverter.toInt32(recordData, pos);
        pos += 4;
        byte btImageData[] = null;
        ByteArrayOutputStream imageStream = new ByteArrayOutputStream();
        int metaWidth = -1;
        int metaHeight = -1;
        if (imageType == 9) {
            // Raw bitmap data gets a BMP file header and info header in front of it.
            if (imageLength < 12)
                return;
            // The 54-byte header gets a file size of pixel bytes plus 54, a data offset of 54 and
            // an info header size of 40. An image length of 112 leaves 100 bytes after the 12-byte
            // record header and a file size of 154.
            byte bmpData[] = new byte[54];
            bmpData[0] = 66;
            bmpData[1] = 77;
            byte btFileSize[] = ByteConverter.getBytes((imageLength - 12) + 54);
            System.arraycopy(btFileSize, 0, bmpData, 2, 4);
            int headerPos = 10;
            bmpData[headerPos] = 54;
            headerPos += 4;
            bmpData[headerPos] = 40;
            headerPos += 4;
            // Two 16-bit fields from record offsets 12 and 14 fill header offsets 18 and 22;
            // offset 26 gets 1, offset 28 gets 24, and the pixel byte count goes to 34.
            System.arraycopy(recordData, 12, bmpData, headerPos, 2);
            headerPos += 4;
            System.arraycopy(recordData, 14, bmpData, headerPos, 2);
            headerPos += 4;
            bmpData[headerPos] = 1;
            headerPos += 2;
            bmpData[headerPos] = 24;
            headerPos += 2;
            headerPos += 4;
            btFileSize = ByteConverter.getBytes(imageLength - 12);
            System.arraycopy(btFileSize, 0, bmpData, headerPos, 4);
            headerPos += 4;
            imageStream.write(bmpData, 0, bmpData.length);
            // The 12-byte header inside the record is not copied; copying starts at record offset
            // 20.
            imageLength -= 12;
            pos += 12;
        } else
        if (imageType == 2) {
            // For type 2 the first 16-bit value is how many header bytes to skip. When the eight
            // bytes from here are all zero and the 32-bit value after them is one of two fixed
            // values it is treated as 8, and for 8 the two 16-bit values after it are kept as
            // metafile width and height.
            short blipType = ByteConverter.toInt16(recordData, pos);
            if (blipType == 0 && pos + 12 < (recordLength & 0xffff)) {
                long signature = ByteConverter.toInt64(recordData, pos);
                if (signature == 0L) {
                    int winmetafileSignature = ByteConverter.toInt32(recordData, pos + 8);
                    if (winmetafileSignature == 0x90001 || winmetafileSignature == 0x90000)
                        blipType = 8;
                }
            }
            if (blipType == 8) {
                metaWidth = ByteConverter.toUInt16(recordData, pos + 2) & 0xffff;
                metaHeight = ByteConverter.toUInt16(recordData, pos + 4) & 0xffff;
            }
            pos += blipType;
            imageLength -= blipType;
            // A skip larger than the stated length discards the image.
            if (imageLength < 0)
                return;
        } else {
            if (imageLength < 0)
                return;
        }
        // Copies in chunks: each chunk is the rest of the current record capped at what is still
        // owed, then the next record is read from its start. For 5000 bytes with 2000 left in the
        // first record, 2000 are copied and the next record supplies 3000.
        while (imageLength > 0)  {
            int limit = (recordLength & 0xffff) - pos;
            if (limit > imageLength)
                limit = imageLength;
            imageStream.write(recordData, pos, limit);
            imageLength -= limit;
            if (imageLength > 0)  {
                objectId = RecordStream.readRecordType(byte1) & 0xffff;
                readRecord(RecordStream, 0);
                pos = 0;
            }
        }
        btImageData = imageStream.toByteArray();
        if (docObject.getObjectType() == 8) {
            ((ControlObject)docObject).loadImage(btImageData);
            if (metaWidth > 0 && metaHeight > 0) {
                ImageInfo imageInfo = ((ControlObject)docObject).getImageInfo();
                // When the loaded image has format 3 and no width, the metafile size is divided by
                // 2540 and multiplied by NumberConverter.getResolution(): 2540 at resolution 96
                // gives 96.
                if (imageInfo.getFormat() == 3 && imageInfo.width <= 0) {
                    imageInfo.width = (int)((double)metaWidth / 2.54 / 1000.0 * NumberConverter.getResolution());
                    imageInfo.height = (int)((double)metaHeight / 2.54 / 1000.0 * NumberConverter.getResolution());
                }
            }
        } else {
            ((ButtonObject)docObject).setImageData(btImageData);
        }
    }

    /**
     * Maps an object type code to a new model object on the sheet's shape container; codes without
     * a case, such as 10 or anything above 20, get a KeyKind, and type 8 may return null.
     */
    private BasePart createObject(int typeId)
        throws Exception
    {
        switch (typeId) {
            case 0:
                return new BlankObject(sheet.getShapeContainer());

            case 1:
                return new LineShape(sheet.getShapeContainer());

            case 2:
                return new RectangleShape(sheet.getShapeContainer());

            case 3:
                return new LinkedRowOptions(sheet.getShapeContainer());

            case 4:
                return new ArcShape(sheet.getShapeContainer());

            case 5:
            {
                // The chart is registered on the sheet here, and the returned shape is the one
                // readObjectRecord later casts to ChartShape.
                EmbeddedChart object = new EmbeddedChart(sheet);
                sheet.charts.add(object);
                return object.getShape();
            }

            case 6:
                return new TextBoxShape(sheet.getShapeContainer());

            case 7:
                return new ButtonShape(sheet.getShapeContainer());

            case 8:
            {

                // Type 8 needs at least 54 bytes; a nonzero 32-bit value at offset 50 plus a root
                // storage entry named "MBD" and the id from the last four bytes selects a
                // ButtonObject, otherwise a ControlObject.
                if (54 > (getRecordBufferLength() & 0xffff))
                    return null;
                if (ByteConverter.toInt32(recordData, 50) != 0 && storage != null) {
                    int id = ByteConverter.toInt32(recordData, (recordLength & 0xffff) - 4);
                    String key = "MBD" + IntFormatter.format(id);
                    if (storage.getRootStorage().findEntry(key) != null)
                        return new ButtonObject(sheet.getShapeContainer());
                }
                return new ControlObject(sheet.getShapeContainer());
            }

            case 9:
                return new PolygonShape(sheet.getShapeContainer());

            case 11:
                return new RadioButtonObject(sheet.getShapeContainer());

            case 12:
                return new CheckBoxObject(sheet.getShapeContainer());

            case 13:
                return new TextBoxShape(sheet.getShapeContainer());

            case 14:
                return new ShapeStyleElement(sheet.getShapeContainer());

            case 15:
                return new DialogShape(sheet.getShapeContainer());

            case 16:
                return new ListBoxObject(sheet.getShapeContainer());

            case 17:
                return new ComboBoxObject(sheet.getShapeContainer());

            case 18:
                return new ChartObject(sheet.getShapeContainer());

            case 19:
                return new LineObject(sheet.getShapeContainer());

            case 20:
                return new SharedStringRecord(sheet.getShapeContainer());
        }
        return new KeyKind(sheet.getShapeContainer());
    }

    /**
     * Reads the line style, a 16-bit arrow field and a flip byte, returning the offset past both.
     * If fewer than 2 bytes remain after the line style it returns recordLength instead.
     */
    private int readBorderStyle(BasePart docPart, int i)
    {
        i = readLineStyle(docPart, i);
        if (i + 2 > (recordLength & 0xffff))
            return recordLength;
        short shapeTypeId = ByteConverter.toInt16(recordData, i);
        i += 2;
        BorderStyle imgStyle = docPart.getLine();
        int arrowWidth = 0;
        int arrowLength = 0;
        // Bits 4 to 7 give the arrow length and bits 8 to 11 the width; only 0, 1 and 2 are kept,
        // other values become 0. The low 4 bits choose arrows: 1 and 2 put one at the end, 3 and 4
        // at both ends with the same size. For 0x0121 the end gets arrow type 5, width 1, length
        // 2.
        switch ((shapeTypeId & 0xf0) >> 4) {
            case 0:
                arrowLength = 0;
                break;

            case 1:
                arrowLength = 1;
                break;

            case 2:
                arrowLength = 2;
                break;
        }
        switch ((shapeTypeId & 0xf00) >> 8) {
            case 0:
                arrowWidth = 0;
                break;

            case 1:
                arrowWidth = 1;
                break;

            case 2:
                arrowWidth = 2;
                break;
        }
        switch (shapeTypeId & 0xf) {
            default:
                break;

            case 1:
                imgStyle.setEndArrowType(5);
                imgStyle.setEndArrowWidth(arrowWidth);
                imgStyle.setEndArrowLength(arrowLength);
                break;

            case 2:
                imgStyle.setEndArrowType(1);
                imgStyle.setEndArrowWidth(arrowWidth);
                imgStyle.setEndArrowLength(arrowLength);
                break;

            case 3:
                imgStyle.setBeginArrowType(5);
                imgStyle.setEndArrowType(5);
                imgStyle.setEndArrowWidth(arrowWidth);
                imgStyle.setEndArrowLength(arrowLength);
                imgStyle.setBeginArrowWidth(arrowWidth);
                imgStyle.setBeginArrowLength(arrowLength);
                break;

            case 4:
                imgStyle.setBeginArrowType(1);
                imgStyle.setEndArrowType(1);
                imgStyle.setEndArrowWidth(arrowWidth);
                imgStyle.setEndArrowLength(arrowLength);
                imgStyle.setBeginArrowWidth(arrowWidth);
                imgStyle.setBeginArrowLength(arrowLength);
                break;
        }
        // The flip byte sits right after the arrow field: 1 flips horizontally, 2 both ways, 3
        // vertically.
        switch (recordData[i] & 0xff) {
            case 1:
                docPart.setFlipHorizontal(true);
                break;

            case 2:
                docPart.setFlipHorizontal(true);
                docPart.setFlipVertical(true);
                break;

            case 3:
                docPart.setFlipVertical(true);
                break;
        }
        i += 2;
        return i;
    }

    /**
     * Reads four bytes: colour index, style, weight and a flag byte, and always returns the offset
     * after them. Bit 0 of the flag byte means fill type 0, style 255 fill type 1; otherwise the
     * line is solid in the indexed colour with dash from style 1 to 4 and width from weight 0 to
     * 3, other values keeping the current dash or width.
     */
    private int readLineStyle(BasePart docPart, int i)
    {
        int borderSide1Color = recordData[i] & 0xff;
        i++;
        int borderSide1Style = recordData[i] & 0xff;
        i++;
        int borderSide1Weight = recordData[i] & 0xff;
        i++;
        int aux = recordData[i] & 0xff;
        i++;
        if ((aux & 1) != 0) {
            docPart.getLine().setFillType(0);
            return i;
        }
        BorderStyle imgStyle = docPart.getLine();
        if (borderSide1Style == 255) {
            imgStyle.setFillType(1);
            return i;
        }
        imgStyle.setFillType(2);
        imgStyle.getSolidFill().color.set(3, borderSide1Color);
        switch (borderSide1Style) {
            default:
                break;

            case 1:
                imgStyle.setDashStyle(0);
                break;

            case 2:
                imgStyle.setDashStyle(5);
                break;

            case 3:
                imgStyle.setDashStyle(1);
                break;

            case 4:
                imgStyle.setDashStyle(2);
                break;
        }
        switch (borderSide1Weight) {
            default:
                break;

            case 0:
                imgStyle.setWidth(0.25D);
                break;

            case 1:
                imgStyle.setWidth(1.0D);
                break;

            case 2:
                imgStyle.setWidth(2D);
                break;

            case 3:
                imgStyle.setWidth(3D);
                break;
        }
        return i;
    }

    /**
     * Same four-byte layout as readLineStyle, used differently: the third byte picks the fill, the
     * second is the fore colour and the first the back colour. 0 leaves the fill unchanged, 1
     * gives a solid fill in the second byte's colour, and other values become a pattern through
     * toShapeType unless it returns 50. Bit 0 of the fourth byte skips all of this.
     */
    private int readFillStyle(BasePart docPart, int i)
    {
        int borderSide1Color = recordData[i] & 0xff;
        i++;
        int borderSide1Style = recordData[i] & 0xff;
        i++;
        int borderSide1Weight = recordData[i] & 0xff;
        i++;
        int aux = recordData[i] & 0xff;
        i++;
        if ((aux & 1) != 0)
            return i;
        FillStyle fillStyle = docPart.getFill();
        switch (borderSide1Weight) {
            case 1:
                fillStyle.setFillType(2);
                fillStyle.getSolidFill().color.set(3, borderSide1Style);
                break;

            case 0:
                break;

            default:
                int shapeType = toShapeType(borderSide1Weight);
                if (shapeType != 50) {
                    fillStyle.setFillType(5);
                    fillStyle.getPatternFill().setPattern(shapeType);
                    fillStyle.getPatternFill().foreColor.set(3, borderSide1Style);
                    fillStyle.getPatternFill().backColor.set(3, borderSide1Color);
                }
                break;
        }
        return i;
    }

    /**
     * Maps fill pattern codes 2 to 18 to pattern values; any other code returns 50, which
     * readFillStyle takes as no pattern.
     */
    private static int toShapeType(int objectType)
    {
        int typeId = 50;
        switch (objectType) {
            case 2:
                typeId = 7;
                break;

            case 3:
                typeId = 9;
                break;

            case 4:
                typeId = 13;
                break;

            case 5:
                typeId = 25;
                break;

            case 6:
                typeId = 24;
                break;

            case 7:
                typeId = 16;
                break;

            case 8:
                typeId = 17;
                break;

            case 9:
                typeId = 46;
                break;

            case 10:
                typeId = 42;
                break;

            case 11:
                typeId = 21;
                break;

            case 12:
                typeId = 20;
                break;

            case 13:
                typeId = 14;
                break;

            case 14:
                typeId = 15;
                break;

            case 15:
                typeId = 44;
                break;

            case 16:
                typeId = 5;
                break;

            case 17:
                typeId = 4;
                break;

            case 18:
                typeId = 3;
                break;

            default:
                break;
        }
        return typeId;
    }

    /**
     * Reads fill, line, control fields, a name, a linked formula and optional text for form
     * controls and similar objects, returning the offset past what it read. flag turns text
     * reading on and flag1 name reading.
     */
    private int readTextProperties(BasePart docPart, int i, boolean flag, boolean flag1, int j)
    {
        i = readFillStyle(docPart, i);
        i = readLineStyle(docPart, i);
        short numsl = ByteConverter.toInt16(recordData, i);
        i += 2;
        // Type 12 has 10 extra bytes before its 32-bit value and then also takes the 34-byte skip
        // below, 44 bytes in all.
        int k = 0;
        if (docPart.getObjectType() == 12) {
            i += 10;
            k = ByteConverter.toInt32(recordData, i);
        }
        // Type 11 skips 32 bytes, type 19 skips 38, type 17 reads 20 bytes of fields, and all
        // others skip 34.
        if (docPart.getObjectType() == 11)
            i += 32;
        else
        if (docPart.getObjectType() == 19)
            i += 38;
        else
        if (docPart.getObjectType() == 17) {
            // After 4 skipped bytes come seven 16-bit fields: value, minimum, maximum, increment,
            // page increment, a horizontal flag true when 1, and scroll width, then 2 skipped
            // bytes.
            ComboBoxObject comboBox = (ComboBoxObject)docPart;
            i += 4;
            comboBox.setValue(ByteConverter.toUInt16(recordData, i) & 0xffff);
            i += 2;
            comboBox.minimum = ByteConverter.toUInt16(recordData, i) & 0xffff;
            i += 2;
            comboBox.maximum = ByteConverter.toUInt16(recordData, i) & 0xffff;
            i += 2;
            comboBox.increment = ByteConverter.toUInt16(recordData, i) & 0xffff;
            i += 2;
            comboBox.pageIncrement = ByteConverter.toUInt16(recordData, i) & 0xffff;
            i += 2;
            comboBox.setHorizontal((ByteConverter.toUInt16(recordData, i) & 0xffff) == 1);
            i += 2;
            comboBox.scrollWidth = ByteConverter.toUInt16(recordData, i) & 0xffff;
            i += 2;
            i += 2;
        } else {
            i += 34;
        }
        int txtLen = 0;
        if (flag1) {
            cursor[0] = i;
            txtLen = recordData[i] & 0xff;
            // Type 12 on a sheet of type 6 with a nonzero length byte followed by a zero byte
            // reads no name.
            if (docPart.getObjectType() == 12 && sheet.getType() == 6 && txtLen != 0 && recordData[i + 1] == 0)
                flag1 = false;
            if (flag1) {
                String s = readShortString(recordData, cursor);
                i = cursor[0];
                // After a non-empty name the offset is padded as in readPictureObject; after an
                // empty one it moves one byte.
                if (i < recordData.length)
                    if (!StringHelper.isNullOrEmpty(s)) {
                        docPart.setName(s);
                        int len = txtLen + 1;
                        if (len <= 4)
                            i += 4 - len;
                        else
                            i += len % 2;
                    } else {
                        i++;
                    }
            }
        }
        // When names are not read or the length byte is zero, the offset steps back two bytes
        // before the formula length is read.
        if (txtLen == 0)
            i -= 2;
        // The first formula is skipped whole: a 16-bit length and that many bytes.
        int formulaLength = ByteConverter.toInt16(recordData, i);
        i += formulaLength + 2;
        // Every type except 19 may have a second formula: a 16-bit block length, a 16-bit token
        // length, 4 skipped bytes and the tokens, converted like the picture formula and stored as
        // the linked formula. Tokens that would run past the data send the offset back to the
        // block start. For a block length of 10 read at 100, reading continues at 112.
        boolean isChart = docPart.getObjectType() != 19;
        if (isChart) {
            if (i >= (recordLength & 0xffff))
                return i;
            short formLength = ByteConverter.toInt16(recordData, i);
            int pos = i + formLength + 2;
            if (formLength != 0) {
                i += 2;
                short formulaLen = ByteConverter.toInt16(recordData, i);
                i += 6;
                if (i + formulaLen < recordData.length)  {
                    byte btOLBData[] = new byte[2 + formulaLen];
                    ArrayHelper.copy(recordData, i - 6, btOLBData, 0, 2);
                    ArrayHelper.copy(recordData, i, btOLBData, 2, formulaLen);
                    byte formula[] = convertFormula(btOLBData);
                    byte btFormula[] = new byte[formula.length - 2];
                    ArrayHelper.copy(formula, 2, btFormula, 0, btFormula.length);
                    docPart.linkedFormula = btFormula;
                } else {
                    pos -= formLength + 2;
                }
            }
            i = pos;
        }
        String s1 = null;
        short hLen = 0;
        // Text is a 16-bit length and that many bytes, padded to an even count.
        if (flag) {
            hLen = ByteConverter.toInt16(recordData, i);
            i += 2;
            cursor[0] = i;
            s1 = readStringAt(recordData, cursor, hLen);
            i = cursor[0] + (hLen % 2);
            // Picked once: the first workbook font named by one of the first three KNOWN_FONTS
            // entries, else a new size 9 font named by the third entry.
            if (defaultFont == null) {
                for (FontInfo fontEntity : (Iterable<FontInfo>) book.getFonts()) {
                    switch (KNOWN_FONTS.indexOf(fontEntity.getName())) {
                        case 0:
                        case 1:
                        case 2:
                            defaultFont = fontEntity;
                            break;
                    }
                    if (defaultFont != null)
                        break;
                }

                if (defaultFont == null) {
                    defaultFont = new FontInfo(book, null, false);
                    defaultFont.fontName = "Microsoft YaHei UI";
                    defaultFont.setSize(9);
                }
            }

            docPart.getTextBody().text = s1;
            docPart.getFont().setName(defaultFont.getName());
            docPart.getFont().setSize(defaultFont.getSize());
            switch (docPart.getObjectType()) {
                case 11:
                case 12:
                    docPart.setTextAlignment(1802);
                    break;
            }
        }
        // Check-box state follows right after the text.
        if (docPart.getObjectType() == 12)
            readObjectFlags(docPart, i);
        return i;
    }

    /**
     * Sets checked from a nonzero byte at i and marks the box shaded when bit 0 of the 16-bit
     * flags 6 bytes on is clear. The cast means only check-box objects may be passed.
     */
    private void readObjectFlags(BasePart docPart, int i)
    {
        ((CheckBoxObject)docPart).checked = recordData[i] != 0;
        i += 2;
        i += 4;
        int objectFlags = ByteConverter.toInt16(recordData, i);
        if ((objectFlags & 1) == 0)
            docPart.setShaded(true);
    }

    /**
     * Reads fill, line, shadow or flip bits, then optionally text alignment, a name, a macro
     * formula and text with font runs, returning the offset past them. flag enables the text
     * parts, flag1 the name, and j is the macro length from the object header.
     */
    private int readChartProperties(BasePart docPart, int i, boolean flag, boolean flag1, int j)
        throws Exception
    {
        i = readFillStyle(docPart, i);
        // When fewer than 4 bytes remain after the fill, reading stops and the data length is
        // returned.
        if (i + 4 > recordData.length)
            return recordData.length;
        i = readLineStyle(docPart, i);
        short thickness = ByteConverter.toInt16(recordData, i);


        // This 16-bit value is consumed only after the switch: for types 2 and 6 bit 0 rounds
        // corners and bit 1 turns on shading and an outer shadow; for type 4 its first byte is the
        // flip code.
        switch (docPart.getObjectType()) {
            case 2:
            case 6:
                if ((thickness & 1) != 0)
                    docPart.setCornerStyle(2);
                if ((thickness & 2) != 0) {
                    docPart.setShaded(true);
                    switch (docPart.getObjectType()) {
                        case 2:
                        case 3:
                        case 6:
                            docPart.getShadow().setVisible(true);
                            docPart.getShadow().setColor(PdfDocumentLoader.getDefault());
                            docPart.getEffects().getOuterShadow().setEnabled(true);
                            break;
                    }
                }
                break;

            case 4:
                switch (recordData[i] & 0xff) {
                    case 1:
                        docPart.setFlipHorizontal(true);
                        break;

                    case 2:
                        docPart.setFlipHorizontal(true);
                        docPart.setFlipVertical(true);
                        break;

                    case 3:
                        docPart.setFlipVertical(true);
                        break;
                }
                break;
        }
        i += 2;
        short textLen = 0;
        String s = null;
        // Text header of 26 bytes: text length, 2 skipped, two 16-bit flag values, 2 skipped, the
        // alignment flags, a 16-bit angle value and 12 skipped bytes.
        if (flag) {
            textLen = ByteConverter.toInt16(recordData, i);
            i += 2;
            i += 2;
            short flags = ByteConverter.toInt16(recordData, i);
            i += 2;
            short flags1 = ByteConverter.toInt16(recordData, i);
            i += 2;
            i += 2;
            short valuesFlags = ByteConverter.toInt16(recordData, i);
            i += 2;
            short anglePos = ByteConverter.toInt16(recordData, i);
            i += 2;
            i += 12;
            // Bits 1 to 3 of valuesFlags choose horizontal alignment and bits 4 to 6 vertical;
            // horizontal codes 2 and 3 also set the default paragraph, and 0x24 gives code 2 for
            // both. Type 6 with horizontal code 1 also gets a left inset of 2.88 and no right
            // inset.
            if (docPart.getObjectType() == 6 && (valuesFlags & 0xe) >> 1 == 1) {
                docPart.getTextBody().getBodyProperties().setLeftInset(2.88D);
                docPart.getTextBody().getBodyProperties().setRightInset(0.0D);
            }
            TextBodyProperties legendProperties = docPart.getTextBody().getBodyProperties();
            switch ((valuesFlags & 0xe) >> 1) {
                default:
                    break;

                case 1:
                    legendProperties.setHorizontalAlignment(257);
                    break;

                case 2:
                    legendProperties.setHorizontalAlignment(1802);
                    docPart.getTextBody().getDefaultParagraph().setAlignment(1802);
                    break;

                case 3:
                    legendProperties.setHorizontalAlignment(259);
                    docPart.getTextBody().getDefaultParagraph().setAlignment(259);
                    break;

                case 4:
                    legendProperties.setHorizontalAlignment(1821);
                    break;
            }
            switch ((valuesFlags & 0x70) >> 4) {
                default:
                    break;

                case 1:
                    legendProperties.setVerticalAlignment(257);
                    break;

                case 2:
                    legendProperties.setVerticalAlignment(1802);
                    break;

                case 3:
                    legendProperties.setVerticalAlignment(259);
                    break;

                case 4:
                    legendProperties.setVerticalAlignment(1821);
                    break;
            }


        }
        // Type 9 has 22 more bytes before the name, type 5 has 18.
        if (docPart.getObjectType() == 9)
            i += 22;
        if (flag1) {
            if (docPart.getObjectType() == 5)
                i += 18;
            // The name is read only while its length byte and text fit in the record.
            if (i < (recordLength & 0xffff) && i + (recordData[i] & 0xff) < (recordLength & 0xffff)) {
                short formulaLength = ByteConverter.toInt16(recordData, i);
                // If the 16-bit value here, as a formula length padded to even plus 6, equals the
                // macro length j, the bytes are the macro formula and no name is read: a length of
                // 5 gives 5 + 6 + 1 = 12.
                int formulaEnd = formulaLength + 6 + formulaLength % 2;
                if (formulaEnd != j) {
                    cursor[0] = i;
                    int labelLength = recordData[i] & 0xff;
                    s = readShortString(recordData, cursor);
                    i = cursor[0];
                    if (i < recordData.length)
                        if (!StringHelper.isNullOrEmpty(s)) {
                            docPart.setName(s);
                            int paddedLength = labelLength + 1;
                            if (paddedLength <= 4)
                                i += 4 - paddedLength;
                            else
                                i += paddedLength % 2;
                        } else {
                            i++;
                        }
                }
            }
        }
        // With a macro present, its formula is skipped through alignOffset: 6 header bytes, its
        // length, then padding.
        if (j > 0 && i + 6 < (recordLength & 0xffff)) {
            short labelLength = ByteConverter.toInt16(recordData, i);
            i = alignOffset(6 + i + labelLength, labelLength, 0);
        }
        // The text must end inside the record; odd lengths take one padding byte.
        if (flag && i + textLen < (recordLength & 0xffff)) {
            cursor[0] = i;
            s = readStringAt(recordData, cursor, textLen);
            i = cursor[0];
            if (s.length() % 2 != 0)
                i++;
            docPart.getTextBody().text = s;
            // Every paragraph after the first takes the first one's alignment.
            ParagraphCollection charFormats = docPart.getTextBody().getParagraphs();
            int formatCount = charFormats.getCount();
            for (int p = 1; p < formatCount; p++)
                charFormats.get(p).setAlignment(charFormats.get(0).getAlignment());

            // Each run is 8 bytes: first character index and font index.
            while (i + 8 <= (recordLength & 0xffff))  {
                short charIndex = ByteConverter.toInt16(recordData, i);
                int fontId = ByteConverter.toInt16(recordData, i + 2);
                // Font ids above 4 are shifted down by one before indexing workbook fonts.
                if (fontId > 4)
                    fontId--;
                short nextCharIndex = charIndex;
                // A run ends where the next run starts; the last run has no follower, ends at its
                // own start and is skipped.
                if (i + 10 < (recordLength & 0xffff))
                    nextCharIndex = ByteConverter.toInt16(recordData, i + 8);
                i += 8;
                if (charIndex >= s.length() || charIndex == nextCharIndex || fontId >= book.getFonts().getCount() || fontId < 0)
                    continue;
                // A run covering the whole text sets the object font, otherwise only that
                // character range: with text "Hello" and runs (0, 6) and (3, 2), characters 0 to 2
                // take workbook font 5.
                if (charIndex == 0 && nextCharIndex - charIndex == s.length()) {
                    docPart.getFont().copyFrom(book.getFonts().get(fontId), null);
                    continue;
                }
                docPart.getTextBody().getCharacters(charIndex, nextCharIndex - charIndex).getFont().copyFrom(book.getFonts().get(fontId), null);
            }
        }
        return i;
    }

    /**
     * Called with offset already past a 6-byte header and the field; adds padding: lengths up to 4
     * fill to 4, longer ones to an even count, and zero adds one byte. With i at 100 and length 7
     * the caller passes 113 and gets 114.
     */
    private int alignOffset(int offset, int formulaLength, int labelLength)
    {
        if (formulaLength != 0) {
            labelLength += formulaLength;
            if (labelLength <= 4)
                offset += 4 - labelLength;
            else
                offset += labelLength % 2;
        } else {
            offset++;
        }
        return offset;
    }

    @Override
    void skipRecord(RecordStream RecordStream)
    {
    }

    /**
     * Decodes i bytes at the shared cursor and moves the cursor past them.
     */
    @Override
    String readRawString(int i)
    {
        String s = encoding.getString(getRecordBuffer(), cursor[0],  i);
        cursor[0] += i;
        return s;
    }

    @Override
    String readStringFromRecord()
    {
        return readShortString(getRecordBuffer(), cursor);
    }

    /**
     * Reads a one-byte length then that many bytes, leaving offsetArr[0] after them: a length byte
     * 5 at index 10 decodes bytes 11 to 15 and leaves 16. The length counts bytes, not characters.
     */
    @Override
    String readShortString(byte buffer[], int offsetArr[])
    {
        int index = offsetArr[0];
        int length = buffer[index] & 0xff;
        index++;
        offsetArr[0] = index + length;
        return encoding.getString(buffer, index,  length);
    }

    /**
     * Reads an optional length-prefixed name at offset; a zero length returns null without moving
     * the cursor. Otherwise the cursor ends after the string, a leading '\2' is dropped and the
     * rest goes through ExternSheetEntry.decodeName.
     */
    @Override
    String readNullableString(byte buffer[], int offset)
    {
        int v = recordData[offset] & 0xff;
        if (v == 0)
            return null;
        cursor[0] = offset;
        String s = readShortString(buffer, cursor);
        if (s.charAt(0) == '\002')
            s = s.substring(1);
        String cs = ExternSheetEntry.decodeName(s);
        return cs;
    }

    /**
     * A 16-bit count then that many 16-bit rows from offset 2, capped at 1024; rows go to
     * assemblyRef when it is non-null, otherwise to contentProtectedSource.
     */
    @Override
    void readRowIndexes(RecordStream RecordStream, IndexList assemblyRef, IndexCollection contentProtectedSource)
        throws Exception
    {
        readRecord(RecordStream, 2);
        int i = 0;
        int count = ByteConverter.toUInt16(getRecordBuffer(), i);
        for (i = 0; i < (count & 0xffff) && i < 1024; i++) {
            int row = ByteConverter.toUInt16(getRecordBuffer(), 2 * i + 2) & 0xffff;
            if (assemblyRef != null)
                assemblyRef.add(row);
            else
                contentProtectedSource.add(row);
        }

    }

    /**
     * Record layout: 16-bit id at 0, a one-byte value at 2 and a name with 2-byte length at 4; id
     * and byte make the entry whose name is then set.
     */
    @Override
    void readStyleName(RecordStream RecordStream)
        throws Exception
    {
        readRecord(RecordStream, 4);
        try {
            short id = ByteConverter.toInt16(getRecordBuffer(), 0);
            int module = getRecordBuffer()[2] & 0xff;
            cursor[0] = 4;
            String moduleName = readPrefixedString(getRecordBuffer(), cursor);
            int key = sheet.styleNames.add(id, module);
            sheet.styleNames.get(key).setName(moduleName);
        } catch (Exception exception) { }
    }

    @Override
    void readPassThrough(RecordStream RecordStream)
        throws Exception
    {
        readGenericRecord(RecordStream);
    }

    /**
     * Reads a length-prefixed string starting at byte 2 of buffer, leaving the shared cursor after
     * it.
     */
    @Override
    String readString(byte buffer[])
    {
        cursor[0] = 2;
        String s = readShortString(buffer, cursor);
        return s;
    }

    /**
     * Reads a sheet name with a 2-byte length from the start of the record.
     */
    @Override
    String readSheetName(RecordStream RecordStream)
        throws Exception
    {
        readRecord(RecordStream, 2);
        cursor[0] = 0;
        return readPrefixedString(getRecordBuffer(), cursor);
    }

    @Override
    void readBlank(RecordStream RecordStream)
        throws Exception
    {
        readRecordSkipping(RecordStream, 2);
    }

    @Override
    void loadRecord(RecordStream RecordStream)
        throws Exception
    {
        readRecord(RecordStream, 0);
    }

    @Override
    void loadRecordBody(RecordStream RecordStream)
        throws Exception
    {
        readRecord(RecordStream, 0);
    }

    /**
     * The cached result is a length-prefixed string at offsetArr, which is advanced past it;
     * success is always reported.
     */
    @Override
    boolean readFormulaResult(int offsetArr[], RecordStream RecordStream, CellValue cellValue)
    {
        cellValue.text = readShortString(recordData, offsetArr);
        return true;
    }

    /**
     * Decodes exactly length bytes at offset[0] and advances it by that count.
     */
    @Override
    String readStringAt(byte buffer[], int offset[], int length)
    {
        int index = offset[0];
        offset[0] = index + length;
        return encoding.getString(buffer, index,  length);
    }

    /**
     * Record body: a length-prefixed formula text, stripped of one leading '=', followed directly
     * by an optional name read by readNullableString.
     */
    @Override
    void readLinkFormula(RecordStream RecordStream, PivotCacheSource formulaSource)
        throws Exception
    {
        readRecord(RecordStream, 0);
        cursor[0] = 0;
        String s = readShortString(recordData, cursor);
        if (s.startsWith("="))
            s = s.substring(1);
        String prefix = readNullableString(recordData, cursor[0]);
        formulaSource.setFormula(prefix, s, true);
    }

    /**
     * Reads a length-prefixed string at the shared cursor.
     */
    @Override
    String readLabel(byte buffer[], int offset[], int remaining)
    {
        return readShortString(buffer, cursor);
    }

    /**
     * Searches for targetByte from start plus remaining to the record end; a hit widens remaining
     * to reach it, so with start 10, remaining 4 and the byte at 20, 10 bytes are read. The read
     * itself starts at the shared cursor.
     */
    @Override
    String findByteIndex(byte buffer[], int offset[], int remaining, int targetByte)
    {
        int start = offset[0];
        int len;
        for (len = start + remaining; len < (recordLength & 0xffff); len++)
            if ((buffer[len] & 0xff) == targetByte) {
                remaining = len - start;
                break;
            }

        String s = readStringAt(buffer, cursor, remaining);
        return s;
    }

    /**
     * Reads a string with a 16-bit length, clamping it to the record buffer while still advancing
     * offset[0] by the full stated length: from index 4 with length 10 and a 12-byte buffer, 6
     * bytes are decoded and offset becomes 16. If the first length byte already points past the
     * buffer, "" is returned and offset stays.
     */
    @Override
    String readPrefixedString(byte buffer[], int offset[])
    {
        int index = offset[0];
        if (index + (buffer[index] & 0xff) > (getRecordBufferLength() & 0xffff))
            return "";
        int length = ByteConverter.toInt16(buffer, index);
        index += 2;
        offset[0] = index + length;
        if (index + length > (getRecordBufferLength() & 0xffff))
            length = (getRecordBufferLength() & 0xffff) - index;
        return encoding.getString(buffer, index,  length);
    }

    /**
     * Visibility is the 16-bit value at 0 and the sheet name a length-prefixed string at 2.
     */
    @Override
    SheetInfo readSheetInfoRecord(RecordStream RecordStream)
        throws Exception
    {
        readRecord(RecordStream, 3);
        SheetInfo sheetVisibilityInfo = new SheetInfo();
        int visibility = ByteConverter.toUInt16(getRecordBuffer(), 0);
        cursor[0] = 2;
        String sheetName = readShortString(getRecordBuffer(), cursor);
        sheetVisibilityInfo.set(sheetName, visibility);
        return sheetVisibilityInfo;
    }

    /**
     * Fills a cell style from a fixed buffer layout and returns the offset from skipPtgBytes. Bits
     * 0 and 1 of byte 7 set rotation: 1 to 255, 2 to 90, 3 to -90. The 32-bit word at 8 carries
     * indent in bits 16 to 21, cell flags and border 8; the word at 12 packs borders 4, 1 and 2.
     */
    @Override
    int readSheetInfo(CellStyle style, byte[] buffer)
    {
        int offset = skipPtgBytes(style, buffer);
        switch (buffer[7] & 0xff & 3) {
            case 1:
                style.setRotation(255);
                break;

            case 2:
                style.setRotation(90);
                break;

            case 3:
                style.setRotation(-90);
                break;
        }
        int value = ByteConverter.toInt32(buffer, 8);
        style.indent = value >> 16 & 0x3f;
        applyCellFlags(style, value);
        applyRange(style, 8, value, 22, 25);
        value = ByteConverter.toInt32(buffer, 12);
        applyRange(style, 4, value, 0, 9);
        applyRange(style, 1, value, 3, 16);
        applyRange(style, 2, value, 6, 23);
        readCellFill(style, buffer, 7);
        return offset;
    }

    /**
     * Takes a 3-bit line style at styleShift and a 7-bit colour at flagShift; colours below 64 are
     * stored as palette indexes (kind 3), others as kind 1. With value 0x0A05, styleShift 0 and
     * flagShift 9, style and colour are both 5.
     */
    private void applyRange(CellStyle style, int rangeType, int value, int styleShift, int flagShift)
    {
        int lineStyle = value >> styleShift & 7;
        int colorIndex = value >> flagShift & 0x7f;
        setBorderLineStyle(style, lineStyle, rangeType);
        if (colorIndex >= 0 && colorIndex < 64)
            style.getBorders().get(rangeType).color.set(3, colorIndex);
        else
            style.getBorders().get(rangeType).color.set(1, colorIndex);
    }

    /**
     * Copies the 5-byte token unchanged.
     */
    void copyExpToken(FormulaEncoder FormulaEncoder1, FormulaEncoder FormulaEncoder2)
    {
        FormulaEncoder1.write(data, offset, 5);
        offset += 5;
    }

    /**
     * Drops 11 source bytes and writes nothing.
     */
    void skipSheetToken(FormulaEncoder FormulaEncoder1, FormulaEncoder FormulaEncoder2)
    {
        offset += 11;
    }

    /**
     * Drops 5 source bytes and writes nothing.
     */
    void skipEndSheetToken(FormulaEncoder FormulaEncoder1, FormulaEncoder FormulaEncoder2)
    {
        offset += 5;
    }

    /**
     * Copies the 8 token bytes, then moves the constant array from the data after the tokens into
     * the second encoder. The array starts with a column byte and a 16-bit row count where 0 means
     * 256; both are written one less, so 2 columns by 3 rows become 1 and 2.
     */
    void copyArrayToken(FormulaEncoder FormulaEncoder1, FormulaEncoder FormulaEncoder2)
    {
        FormulaEncoder1.write(data, offset, 8);
        offset += 8;
        int i = data[dataOffset] & 0xff;
        short numR = ByteConverter.toInt16(data, dataOffset + 1);
        dataOffset += 3;
        if (numR == 0)
            numR = 256;
        FormulaEncoder2.writeByte((byte)(i - 1));
        FormulaEncoder2.writeShort((short)(numR - 1));
        for (int row = 0; row < numR; row++) {
            for (int column = 0; column < i; column++)
                switch (data[dataOffset]) {
                    case 0:
                    case 1:
                    case 4:
                    case 16:
                        FormulaEncoder2.write(data, dataOffset, 9);
                        dataOffset += 9;
                        break;

                    case 2:
                        FormulaEncoder2.writeByte(data[dataOffset++]);
                        cursor[0] = dataOffset;
                        String s = readShortString(data, cursor);
                        dataOffset = cursor[0];
                        FormulaEncoder2.writeString(s, true);
                        break;
                }

        }

    }

    /**
     * Copies the 3-byte token unchanged.
     */
    void copyFuncToken(FormulaEncoder FormulaEncoder1, FormulaEncoder FormulaEncoder2)
    {
        FormulaEncoder1.write(data, offset, 3);
        offset += 3;
    }

    /**
     * Copies the 4-byte token unchanged.
     */
    void copyFuncVarToken(FormulaEncoder FormulaEncoder1, FormulaEncoder FormulaEncoder2)
    {
        FormulaEncoder1.write(data, offset, 4);
        offset += 4;
    }

    /**
     * Rewrites a 25-byte source token to a token byte, a 2-byte sheet reference, a 2-byte value
     * and 2 reserved bytes. A negative value v at +1 means sheet |v| - 1 of this book and the
     * value from +11 is written as read; a positive v picks shared list v - 1, whose element 0 is
     * the reference and whose element at the +11 value is written plus one. Anything not found
     * falls back to blankIndex.
     */
    private void copyCellReference(FormulaEncoder dst, FormulaEncoder whContext)
    {
        dst.writeByte(data[offset]);
        short colIdx = ByteConverter.toInt16(data, offset + 1);
        int rowIdx = ByteConverter.toInt16(data, offset + 11);

        int k = blankIndex;
        int i = 65535;
        if (colIdx < 0) {
            i = Math.abs(colIdx) - 1;
            k = book.getSheetRefs().find(book.getSelfBookIndex(), i, i, true);
            rowIdx--;
        } else {
            i = Math.abs(colIdx) - 1;
            if (i >= 0 && i < sharedFormulas.size()) {
                FormulaTokens tokens = (FormulaTokens)sharedFormulas.get(i);
                if (rowIdx <= tokens.getLastIndex()) {
                    k = tokens.get(0);
                    rowIdx = tokens.get(rowIdx);
                } else {
                    k = blankIndex;
                }
            } else {
                k = blankIndex;
            }
        }
        dst.write(ByteConverter.getBytes(k), 0, 2);
        dst.write(ByteConverter.getBytes(rowIdx + 1), 0, 2);
        dst.reserve(2);
        offset += 25;
    }

    /**
     * Gives the sheet reference for shared list referenceIndex: its element 0, or when columnIndex
     * differs, a reference in the same book from that reference's first sheet to the first sheet
     * of reference columnIndex. An index out of range yields blankIndex.
     */
    private int findFormulaOffset(int referenceIndex, int columnIndex)
    {
        int i;
        if (referenceIndex >= 0 && referenceIndex < sharedFormulas.size()) {
            FormulaTokens formulaTokens = (FormulaTokens)sharedFormulas.get(referenceIndex);
            i = formulaTokens.get(0);
            if(referenceIndex != columnIndex){
                CellRef sourceRef = book.getSheetRefs().get(i);
                CellRef targetRef = book.getSheetRefs().get(columnIndex);
                if (sourceRef != null && targetRef != null) {
                    i = book.getSheetRefs().find(sourceRef.bookIndex & 0xffff, sourceRef.firstSheet & 0xffff, targetRef.firstSheet & 0xffff, true);
                }
            }

        } else {
            i = blankIndex;
        }
        return i;
    }

    /**
     * Rewrites a reference token. With areaRef the 14 bytes after the token byte become a 2-byte
     * sheet reference: a negative first value means a range of this book's sheets from the values
     * at +10 and +12, a positive one goes through findFormulaOffset. With refMode 3 more bytes are
     * dropped and 4 reserved; otherwise 3 bytes become 4, the middle byte's top two bits moving to
     * a last byte, so 05 C3 00 becomes 05 03 00 C0.
     */
    private void copyRefRange(boolean areaRef, boolean refMode, FormulaEncoder dst, FormulaEncoder whContext, boolean ptg1)
    {
        dst.writeByte(data[offset]);
        offset++;
        if (areaRef) {
            short firstRow = ByteConverter.toInt16(data, offset);
            short lastRow = ByteConverter.toInt16(data, offset + 12);
            if (firstRow < 0) {
                short numC = ByteConverter.toInt16(data, offset + 10);
                int headerIndex = book.getSheetRefs().find(book.getSelfBookIndex(), numC, lastRow, true);
                dst.write(ByteConverter.getBytes(headerIndex), 0, 2);
            } else {
                int formulaIndex = findFormulaOffset(Math.abs(firstRow) - 1, lastRow);
                dst.write(ByteConverter.getBytes(formulaIndex), 0, 2);
            }
            offset += 14;
        }
        if (refMode) {
            offset += 3;
            dst.reserve(4);
            return;
        }

        dst.writeByte(data[offset]);
        offset++;
        if (ptg1)
            copyPtgAttribute(dst, 0);
        else
            dst.writeByte((byte)(data[offset] & 0xff & 0x3f));
        int i6 = data[offset] & 0xff & 0xc0;
        offset++;
        dst.writeByte(data[offset]);
        dst.writeByte((byte)i6);
        offset++;
    }

    /**
     * Chooses handling for a type 25 token from the byte after it: 1, 16, 32, 64 and unknown
     * values copy 4 bytes; 2 and 8 skip 4 bytes; 4 skips 6 bytes plus two per entry of the 16-bit
     * count at +2, so a count of 3 skips 12. The padding element is always -1.
     */
    int[] skipPtg()
    {
        int i = 4;
        switch (data[offset + 1]) {
            case 1:
                i = 4;
                break;

            case 2:
                offset += 4;
                i = 0;
                break;

            case 8:
                offset += 4;
                i = 0;
                break;

            case 4:
                int numR = (ByteConverter.toUInt16(data, offset + 2) & 0xffff) * 2;
                int length = 6 + numR;
                offset += length;
                i = 0;
                break;

            case 16:
            case 32:
            case 64:
                i = 4;
                break;
        }
        return (new int[]{
            i, -1
        });
    }

    /**
     * Two-cell form of copyRefRange: 6 source bytes become 8, each flag-carrying byte giving its
     * top two bits to a byte written after the byte that follows it. With refMode 6 bytes are
     * dropped and 8 reserved.
     */
    private void copyRefRangeAlt(boolean areaRef, boolean refMode, FormulaEncoder dst, FormulaEncoder whContext, boolean ptg1)
    {
        dst.writeByte(data[offset]);
        offset++;
        if (areaRef) {
            short firstRow = ByteConverter.toInt16(data, offset);
            short lastRow = ByteConverter.toInt16(data, offset + 12);
            if (firstRow < 0) {
                short numC = ByteConverter.toInt16(data, offset + 10);
                int headerIndex = book.getSheetRefs().find(book.getSelfBookIndex(), numC, lastRow, true);
                dst.write(ByteConverter.getBytes(headerIndex), 0, 2);
            } else {
                int formulaIndex = findFormulaOffset(Math.abs(firstRow) - 1, lastRow);
                dst.write(ByteConverter.getBytes(formulaIndex), 0, 2);
            }
            offset += 14;
        }
        if (refMode) {
            offset += 6;
            dst.reserve(8);
            return;
        }

        dst.writeByte(data[offset]);
        offset++;
        if (ptg1)
            copyPtgAttribute(dst, 0);
        else
            dst.writeByte((byte)(data[offset] & 0xff & 0x3f));
        int a = data[offset] & 0xff & 0xc0;
        offset++;
        dst.writeByte(data[offset]);
        offset++;
        if (ptg1)
            copyPtgAttribute(dst, 0);
        else
            dst.writeByte((byte)(data[offset] & 0xff & 0x3f));
        int b = data[offset] & 0xff & 0xc0;
        offset++;
        dst.writeByte(data[offset]);
        dst.writeByte((byte)a);
        offset++;
        dst.writeByte(data[offset]);
        dst.writeByte((byte)b);
        offset++;
    }

    /**
     * Keeps the low 6 bits and, when bit 0x20 is set, also sets the top two bits, so 0x25 becomes
     * 0xE5 and 0x05 stays 0x05.
     */
    private void copyPtgAttribute(FormulaEncoder dst, int field)
    {
        if ((data[offset] & 0xff & 0x20) != 0)
            dst.writeByte((byte)((data[offset] & 0xff & 0x3f) | 0xc0));
        else
            dst.writeByte((byte)(data[offset] & 0xff & 0x3f));
    }

    /**
     * Copies 3 bytes, reserves 2 and consumes 15 source bytes.
     */
    void copyAttribute(FormulaEncoder FormulaEncoder1, FormulaEncoder FormulaEncoder2)
    {
        FormulaEncoder1.write(data, offset, 3);
        FormulaEncoder1.reserve(2);
        offset += 15;
    }

    /**
     * Copies the token, plus 4 bytes when attribute is true, then pushes a jump: the 16-bit source
     * distance after it and the output position of a 2-byte placeholder that convertFormula
     * patches once that many source bytes are consumed.
     */
    void copyBitFlags(boolean attribute, FormulaEncoder FormulaEncoder1, FormulaEncoder FormulaEncoder2)
    {
        int i = ((int) (attribute ? 4 : 0));
        FormulaEncoder1.write(data, offset, 1 + i);
        offset += i + 1;
        jumpDepth += 2;
        pendingJumps[jumpDepth] = ByteConverter.toInt16(data, offset);
        pendingJumps[jumpDepth + 1] = FormulaEncoder1.getLength();
        FormulaEncoder1.reserve(2);
        offset += 2;
    }

    /**
     * Rewrites a stored formula (16-bit length, tokens, extra data) into the output layout with a
     * 2-byte size prefix, followed by any data the array handler wrote to the second encoder.
     * Token codes 32 apart share a handler, and unknown token bytes are dropped one at a time.
     */
    @Override
    byte[] convertFormula(byte data[])
    {
        jumpDepth = -2;
        this.data = data;
        FormulaEncoder dst = new FormulaEncoder(data.length);
        dst.reserve(2); // size placeholder
        FormulaEncoder whContext = new FormulaEncoder(data.length);
        offset = 0;
        int length = ByteConverter.toInt16(data, offset);
        offset += 2;
        // For file version 2 an impossible 16-bit length is reread as one byte, and the cursor
        // steps back so tokens start at byte 1.
        if (fileVersion == 2 && (length < 0 || length > data.length)) {
            length = data[offset - 2] & 0xff;
            offset--;
        }
        // Extra data such as array constants begins right after the tokens.
        dataOffset = offset + length;
        int end = offset + length;
        while (offset < end) {
            boolean jumpRecorded = false;
            int copyLength = 0;
            int padding = -1;
            int start = offset;
            switch (data[offset]) {
                case 1:
                case 2:
                    copyExpToken(dst, whContext);
                    break;

                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                    copyLength = 1;
                    break;

                case 23:
                {
                    // String token: its length-prefixed text is rewritten by writeString.
                    dst.writeByte(data[offset]);
                    cursor[0] = offset + 1;
                    String s = readShortString(this.data, cursor);
                    offset = cursor[0];
                    dst.writeString(s, false);
                    break;
                }

                case 24:
                    copyLength = 1;
                    // Token 24 copies 14 bytes when followed by 25, 6 when followed by 29, else
                    // just itself.
                    if (data[offset + 1] == 25) {
                        copyLength = 14;
                    } else {
                        if (data[offset + 1] == 29)
                            copyLength = 6;
                    }
                    break;

                case 25:
                {
                    int ptg[] = skipPtg();
                    copyLength = ptg[0];
                    padding = ptg[1];
                    break;
                }

                case 26:
                    skipSheetToken(dst, whContext);
                    break;

                case 27:
                    skipEndSheetToken(dst, whContext);
                    break;

                case 28:
                case 29:
                    copyLength = 2;
                    break;

                case 30:
                    copyLength = 3;
                    break;

                case 31:
                    copyLength = 9;
                    break;

                case 32:
                case 64:
                case 96:
                    copyArrayToken(dst, whContext);
                    break;

                case 33:
                case 65:
                case 97:
                    copyFuncToken(dst, whContext);
                    break;

                case 34:
                case 66:
                case 98:
                    copyFuncVarToken(dst, whContext);
                    break;

                case 35:
                case 67:
                case 99:
                    copyAttribute(dst, whContext);
                    break;

                case 36:
                case 68:
                case 100:
                    copyRefRange(false, false, dst, whContext, false);
                    break;

                case 37:
                case 69:
                case 101:
                    copyRefRangeAlt(false, false, dst, whContext, false);
                    break;

                case 38:
                case 39:
                case 40:
                case 70:
                case 71:
                case 72:
                case 102:
                case 103:
                case 104:
                    jumpRecorded = true;
                    copyBitFlags(true, dst, whContext);
                    break;

                case 41:
                case 73:
                case 105:
                    jumpRecorded = true;
                    copyBitFlags(false, dst, whContext);
                    break;

                case 42:
                case 74:
                case 106:
                    copyRefRange(false, true, dst, whContext, false);
                    break;

                case 43:
                case 75:
                case 107:
                    copyRefRangeAlt(false, true, dst, whContext, false);
                    break;

                case 44:
                case 76:
                case 108:
                    copyRefRange(false, false, dst, whContext, true);
                    break;

                case 45:
                case 77:
                case 109:
                    copyRefRangeAlt(false, false, dst, whContext, true);
                    break;

                case 56:
                case 88:
                case 120:
                    // The token byte becomes 34 ORed with its low six bits, 58 for all three
                    // codes, followed by the next two bytes and a last byte of -128; 3 source
                    // bytes are consumed.
                    dst.writeByte((byte)(34 | data[offset] & 0xff & 0x3f));
                    dst.writeByte(data[offset + 1]);
                    dst.writeByte(data[offset + 2]);
                    dst.writeByte((byte)-128);
                    offset += 3;
                    break;

                case 57:
                case 89:
                case 121:
                    copyCellReference(dst, whContext);
                    break;

                case 58:
                case 90:
                case 122:
                    copyRefRange(true, false, dst, whContext, false);
                    break;

                case 59:
                case 91:
                case 123:
                    copyRefRangeAlt(true, false, dst, whContext, false);
                    break;

                case 60:
                case 92:
                case 124:
                    copyRefRange(true, true, dst, whContext, false);
                    break;

                case 61:
                case 93:
                case 125:
                    copyRefRangeAlt(true, true, dst, whContext, false);
                    break;

                default:
                    offset++;
                    break;
            }
            if (copyLength != 0) {
                dst.write(this.data, offset, copyLength);
                offset += copyLength;
                if (padding != -1) {
                    for (int a = 0; a < padding; a++)
                        dst.writeByte((byte)0);

                }
            }
            // Patch the pending jump distance once the covered tokens have been written.
            if (jumpDepth >= 0 && !jumpRecorded) {
                // Each finished token counts its consumed bytes plus one against the top jump; at
                // zero or below, the placeholder gets the output distance from just after it to
                // the current end, and the jump is popped. A jump of 7 over tokens consuming 3 and
                // 2 bytes closes after the second (4 + 3).
                int l = offset - start + 1;
                pendingJumps[jumpDepth] -= l;
                if (pendingJumps[jumpDepth] <= 0) {
                    dst.writeAt(pendingJumps[jumpDepth + 1], ByteConverter.getBytes(dst.getLength() - pendingJumps[jumpDepth + 1] - 2), 0, 2);
                    jumpDepth -= 2;
                }
            }
        }

        // The size prefix counts every written byte except itself.
        dst.writeAt(0, ByteConverter.getBytes(dst.getLength() - 2), 0, 2);
        if (whContext.getLength() != 0) {
            dst.write(whContext.buffer, 0, whContext.getLength());
        }
        return dst.toArray();
    }

    /**
     * Removes one pair of quotes enclosing the whole text, so "'Sheet 1'" becomes "Sheet 1"; the
     * text must not be empty.
     */
    private static String stripQuotes(String s) {
        String s2 = s;
        if (s2.charAt(0) == '\'' && s2.charAt(s2.length() - 1) == '\'')
            s2 = s2.substring(1, 1 + (s2.length() - 2));
        return s2;
    }

    /**
     * Resolves reference text to {sheet-reference index, book index, first sheet, last sheet},
     * adding references or book entries when none match. Sheet numbers stay -1 unless a cache hit
     * or a sheet range sets them; empty text returns the external list's self reference instead.
     */
    static int[] parseReference(SheetCollection sheetsCol, String text, boolean sysref, int fileType) {
        String s = text;
        int refType = 0;
        if (s.length() == 0)
            return sheetsCol.getExternSheetList().getSelfReference(sheetsCol);
        String s1 = stripQuotes(s);
        int sheetRef1 = -1;
        int sheetRef2 = -1;
        int sheetIndex = sheetsCol.getSelfBookIndex();
        int index = -1;
        String s2 = s1.toUpperCase();
        // The two "#REF" spellings resolve to this book with sheets 65535/65535; the three font
        // entries fall to the default case like any other text.
        switch (KNOWN_FONTS.indexOf(s1)) {
            default:
                // The cache is keyed by upper-case text and holds {sheet, reference index}.
                Object obj = sheetsCol.getReferenceCache().get(s2);
                if (obj != null) {
                    int ai[] = (int[])obj;
                    sheetRef1 = sheetRef2 = ai[0];
                    refType = ai[1];
                } else {
                    // A '[' marks a file: "C:\dir\[Book.xls]Sheet1" gives file "C:\dir\Book.xls"
                    // and sheet "Sheet1", and with '[' first only the bracketed text is the file.
                    int secondBracket = s1.lastIndexOf('[');
                    if (secondBracket != -1) {
                        int firstBracket = s1.lastIndexOf(']');
                        String fileName = null;
                        if (secondBracket != 0)
                            fileName = (new StringBuilder()).append(s1.substring(0,  secondBracket)).append(s1.substring(secondBracket + 1, secondBracket + 1 + (firstBracket - secondBracket - 1))).toString();
                        else
                            fileName = s1.substring(1, 1 + (firstBracket - 1));
                        int ai1[] = resolveSheetReference(sheetsCol, fileName, s1.substring(firstBracket + 1), true, true, sysref, fileType);
                        sheetIndex = ai1[0];
                        refType = ai1[1];
                    } else {
                        int sheetIndexStart = s1.indexOf(':');
                        // A colon not followed by a slash or backslash separates two sheets of
                        // this book, so "C:\x" is not split. Both names must exist, compared
                        // case-insensitively, with the second not before the first, or
                        // FormatException2 is thrown.
                        if (sheetIndexStart != -1 && sheetIndexStart + 1 < s1.length() && s1.charAt(sheetIndexStart + 1) != '\\' && s1.charAt(sheetIndexStart + 1) != '/') {
                            boolean sheetRef1Valid = false;
                            boolean sheetRef2Valid = false;
                            String sheetNames[] = StringHelper.split(s2, ':');
                            if (sheetNames.length != 2)
                                throw new FormatException2(5, "Invalid formula.");
                            // The scan stops at the first sheet matching the second name, so the
                            // first name must come earlier in sheet order.
                            for (int sheetNameIndex = 0; sheetNameIndex < sheetsCol.getCount(); sheetNameIndex++) {
                                String sheetName = sheetsCol.getSheet(sheetNameIndex).getName().toUpperCase();
                                if (StringHelper.areEqual(sheetName, sheetNames[0])) {
                                    sheetRef1Valid = true;
                                    sheetRef1 = sheetNameIndex;
                                } else if (StringHelper.areEqual(sheetName, sheetNames[1])) {
                                    sheetRef2Valid = true;
                                    sheetRef2 = sheetNameIndex;
                                    break;
                                }
                            }

                            if (!sheetRef1Valid || !sheetRef2Valid || sheetRef2 < sheetRef1)
                                throw new FormatException2(5, "Invalid formula.");
                            // An existing reference for the range is reused; otherwise one is
                            // added.
                            refType = sheetsCol.getSheetRefs().find(sheetIndex, sheetRef1, sheetRef2, false);
                            if (refType == -1)
                                refType = sheetsCol.getSheetRefs().add(sheetIndex & 0xffff, sheetRef1 & 0xffff, sheetRef2 & 0xffff);
                        } else {
                            // Text with neither brackets nor a sheet range is taken as a file or
                            // book name with no sheet.
                            int ai3[] = resolveSheetReference(sheetsCol, s1, null, false, false, sysref, fileType);
                            sheetIndex = ai3[0];
                            refType = ai3[1];
                        }
                    }
                }
                break;

            case 3:
            case 4:
                refType = sheetsCol.getSheetRefs().find(sheetIndex, 65535, 65535, false);
                if (refType == -1)
                    refType = sheetsCol.getSheetRefs().add(sheetIndex & 0xffff, 65535, 65535);
                sheetRef1 = sheetRef2 = -1;
                break;
        }
        return (new int[] {
            refType, sheetIndex, sheetRef1, sheetRef2
        });
    }

    /**
     * Finds or creates the external book entry for filePart and returns {book index,
     * sheet-reference index}. A name that the workbook's own file name ends with resolves to this
     * book, and with hasFilePath a numeric text is an index into the external list.
     */
    private static int[] resolveSheetReference(SheetCollection sheetsCol, String filePart, String sheetNamePart, boolean linkNamePart, boolean hasFilePath, boolean strict, int fileType) {
        if (filePart != null && (filePart.startsWith("file:///") || filePart.startsWith("file:\\\\\\")))
            filePart = filePart.substring(8);
        int bookIndex = 0;
        int refIndex = 0;
        String fileName = PathHelper.getFileName(filePart);
        ExternSheetList references = sheetsCol.getExternSheetList();
        String targetToMatch = fileName;
        if (targetToMatch != null)
            targetToMatch = targetToMatch.toUpperCase();

        // Compared in upper case; a match returns this book with sheets 65534/65534.
        if (sheetsCol.getSettings().getFileName() != null && sheetsCol.getSettings().getFileName().toUpperCase().endsWith(targetToMatch)) {
            int i = sheetsCol.getSelfBookIndex();
            int selfRef = sheetsCol.getSheetRefs().find(i, 65534, 65534, true);
            return (new int[] {
                i, selfRef
            });
        }
        String normalizedPath = filePart;
        String fileNameCheck = ExternSheetEntry.normalizePath(filePart, 0, true);
        boolean found = false;
        if (references != null) {
            // Numeric text is a list index, shifted by fileType when the file format is 16; an
            // index past the list end falls back to this book.
            if (hasFilePath && NumberFormatUtil.isNumeric(normalizedPath)) {
                bookIndex = IntParser.parse(normalizedPath);
                if (sheetsCol.getSettings().getFileFormat() == 16)
                    bookIndex += fileType;
                if (bookIndex >= references.getCount()) {
                    int i = sheetsCol.getSelfBookIndex();
                    int selfRef = sheetsCol.getSheetRefs().findBookRef(i, true);
                    return (new int[] {
                        i, selfRef
                    });
                }
                int ai1[] = matchSheet(sheetsCol, bookIndex, references.get(bookIndex).getNormalizedPath(), null, sheetNamePart, true);
                found = ai1 != null;
                if (found) {
                    int firstSheet = ai1[0];
                    int lastSheet = ai1[1];
                    refIndex = sheetsCol.getSheetRefs().find(bookIndex, firstSheet, lastSheet, true);
                }
            } else {
                // Otherwise every external entry is tried in order and the first whose path
                // matches wins.
                for (int sheetMatchIndex = 0; sheetMatchIndex < references.getCount(); sheetMatchIndex++)
                    if (references.get(sheetMatchIndex).isExternal()) {
                        int ai2[] = matchSheet(sheetsCol, sheetMatchIndex, fileNameCheck, normalizedPath, sheetNamePart, false);
                        found = ai2 != null;
                        if (found) {
                            int p = ai2[0];
                            int r = ai2[1];
                            bookIndex = sheetMatchIndex;
                            refIndex = sheetsCol.getSheetRefs().find(sheetMatchIndex, p, r, true);
                            break;
                        }
                    }

            }
        }
        // Without a match, either this book with sheets 65535/65535 is used, or a new type 0 entry
        // is appended with a reference to it.
        if (!found)
            if (sheetsCol.skipExternalBooks) {
                bookIndex = sheetsCol.getSelfBookIndex();
                refIndex = sheetsCol.getSheetRefs().find(bookIndex, 65535, 65535, false);
                if (refIndex == -1)
                    refIndex = sheetsCol.getSheetRefs().add(bookIndex & 0xffff, 65535, 65535);
            } else {
                ExternSheetEntry worksheetName = new ExternSheetEntry();
                worksheetName.setType(0);
                worksheetName.setPath(fileNameCheck);
                bookIndex = sheetsCol.getExternSheetList().getCount();
                sheetsCol.getExternSheetList().add(worksheetName);
                int firstRef = 0;
                if (sheetNamePart != null && !"".equals(sheetNamePart))
                    worksheetName.setSheetNames(new String[] {
                        sheetNamePart
                    });
                else {
                    // Without a sheet name the entry gets the file name up to its first dot, or
                    // "Sheet1" when that is 32 characters or longer, so "Report.Q1.xls" gives
                    // "Report". In strict mode the reference covers sheets 65534/65534 instead of
                    // sheet 0.
                    String s2 = fileName;
                    if (s2 != null) {
                        int dotIndex = s2.indexOf('.');
                        if (dotIndex != -1)
                            s2 = s2.substring(0, 0 + dotIndex);
                        if (s2.length() >= 32)
                            s2 = "Sheet1";
                    }
                    worksheetName.setSheetNames(new String[] {
                        s2
                    });
                    if (strict)
                        firstRef = 65534;
                }
                refIndex = sheetsCol.getSheetRefs().add(sheetsCol.getExternSheetList().getCount() - 1 & 0xffff, firstRef, firstRef);
            }

        return (new int[] {
            bookIndex, refIndex
        });
    }

    /**
     * Matches a sheet name or "first:last" range in external entry i and returns {first, last}, or
     * null when neither of the entry's paths matches; with hasFilePath the path check is skipped.
     * Names compare case-insensitively.
     */
    private static int[] matchSheet(SheetCollection sheetsCol, int i, String fileNameCheck, String normalizedPath, String sheetNamePart, boolean hasFilePath) {
        int sheetRef1 = 0;
        ExternSheetEntry worksheetName = sheetsCol.getExternSheetList().get(i);
        int sheetRef2 = 0;
        if (!hasFilePath && StringHelper.compare(worksheetName.getNormalizedPath(), fileNameCheck, true) != 0 && StringHelper.compare(worksheetName.getPath(), normalizedPath, true) != 0)
            return null;
        boolean flag = false;
        if (sheetNamePart != null && !"".equals(sheetNamePart)) {
            if (sheetNamePart.indexOf(':') == -1) {
                for (int sheetNameIndex = 0; sheetNameIndex < worksheetName.getSheetNames().length; sheetNameIndex++) {
                    if (StringHelper.compare(worksheetName.getSheetNames()[sheetNameIndex], sheetNamePart, true) != 0) {
                        continue;
                    }
                    flag = true;
                    sheetRef1 = sheetNameIndex;
                    sheetRef2 = sheetNameIndex;
                    break;
                }

            } else {
                String sheetNames[] = StringHelper.split(sheetNamePart, ':');
                // In a range each side matching a sheet sets its index; a side with no match stays
                // 0.
                for (int sheetNameIndex = 0; sheetNameIndex < worksheetName.getSheetNames().length; sheetNameIndex++) {
                    if (StringHelper.compare(worksheetName.getSheetNames()[sheetNameIndex], sheetNames[0], true) == 0) {
                        sheetRef1 = sheetNameIndex;
                        flag = true;
                    }
                    if (StringHelper.compare(worksheetName.getSheetNames()[sheetNameIndex], sheetNames[1], true) == 0) {
                        flag = true;
                        sheetRef2 = sheetNameIndex;
                    }
                }

            }
            // When nothing matches, the whole sheet text, colon included, is appended as a new
            // sheet name and a reference for it is added.
            if (!flag) {
                worksheetName.addSheetName(sheetNamePart);
                sheetRef1 = sheetRef2 = worksheetName.getSheetNames().length - 1;
                sheetsCol.getSheetRefs().add(i & 0xffff, sheetRef1 & 0xffff,
                        sheetRef2 & 0xffff);
            }
        } else {
            // Without a sheet name, the whole-book reference with sheets 65534/65534 is added if
            // missing and that pair is returned.
            if(sheetsCol.getSheetRefs().findBook(i & 0xffff, 65534) == -1)
                sheetsCol.getSheetRefs().add(i & 0xffff, 65534, 65534);

            sheetRef1 = sheetRef2 = 65534;
        }
        return (new int[] {
            sheetRef1, sheetRef2
        });
    }

}
