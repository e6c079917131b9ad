/*
 * Serializes style sheets into binary records and writes them in one pass. buildRecords emits a
 * header carrying the record count, then per sheet a style record, a 104 info record followed by
 * one record per non-empty property section, and 105, 106 and 107 info records each followed by
 * the sheet's chars, paras or tabs. Sheets from index 4 on whose style id is not -1 are listed in
 * one extra record at record index 5. The counting helpers must agree with what buildRecords
 * actually emits.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.diagram.records.common.system.IntBytesConverter;
import com.belvovio.comparison.internal.binary.diagram.records.common.system.collections.ByteListUtil;

import java.util.ArrayList;
import java.util.Iterator;

class StyleSheetWriter {
    private StyleSheetCollection sheets;
    private EncodingContext stream;
    private BinaryWriter output;

    Options counter;

    public StyleSheetWriter(StyleSheetCollection sheets, BinaryWriter output, EncodingContext stream) {
        this.sheets = sheets;
        this.output = output;
        this.stream = stream;
    }

    void write() throws Exception {
        // Every record is built before any byte is written; null entries are skipped and the
        // output is flushed once at the end.
        for (RecordBuilder builder : (ArrayList<RecordBuilder>) buildRecords()) {
            if (builder == null) {
                continue;
            }

            output.write(builder.getBytes(), 0, builder.getLength());
        }

        output.flush();
    }

    private ArrayList buildRecords() throws Exception {
        ArrayList list = new ArrayList();
        int count = sheets.getCount();
        boolean hasExtra = hasExtraSheets();

        // The header count covers every sheet plus the extra record when one will be written, so 6
        // sheets with an extra record give 7.
        if (hasExtra) {
            count++;
        }

        list.add(createHeaderRecord(count));
        int recordIndex = 0;
        int extraWritten = 0;

        for (int sheetIndex = 0; sheetIndex < sheets.getCount(); sheetIndex++) {
            // The extra record takes index 5 and pushes later sheets up by one: with 7 sheets,
            // sheets 0 to 4 get 0 to 4, the extra gets 5, and sheets 5 and 6 get 6 and 7.
            if (recordIndex == 5 && hasExtra) {
                list.add(createExtraSheetsRecord(recordIndex++));
                extraWritten = 1;
            }

            StyleSheet sheet = sheets.get(sheetIndex);
            int subIndex = 0;
            // The sub-record count stored in the style record must equal the info records this
            // iteration adds, so it is computed from the same conditions.
            int subRecordCount = countSubRecords(sheet);
            list.add(createStyleRecord(sheet, recordIndex++, subRecordCount));
            int styleCount = countStyleProps(sheet);
            // Info record 104 always takes sub-index 0 and announces how many section records
            // follow; a section added to the chain below must also be counted in countStyleProps
            // or the announced count will be wrong.
            list.add(RecordFactory.encodeInfoRecord(104, subIndex++, (short) 2, styleCount));
            // Numbers only the sections actually written, so with a non-empty style prop and empty
            // line and fill, the text block gets index 1.
            int i4 = 0;

            if (!sheet.getStyleProp().isEmpty()) {
                list.add(RecordFactory.buildStylePropRecord(sheet.getStylePropToWrite(), i4++, (short) 3, stream));
            }

            if (!sheet.getLine().isEmpty()) {
                list.add(RecordFactory.buildLineRecord(sheet.getLineToWrite(), i4++, (short) 3, stream));
            }

            if (!sheet.getFill().isEmpty()) {
                list.add(RecordFactory.buildFillRecord(sheet.getFillToWrite(), i4++, (short) 3, stream));
            }

            if (!sheet.getTextBlock().isEmpty()) {
                list.add(RecordFactory.buildTextRecord(sheet.getTextBlock(), i4++, (short) 3, stream));
            }

            if (!sheet.getProtection().isEmpty()) {
                list.add(RecordFactory.createProtectionRecord(sheet.getProtection(), i4++, (short) 3, stream));
            }

            if (!sheet.getMisc().isEmpty()) {
                list.add(RecordFactory.buildMiscRecord(null, sheet.getMisc(), i4++, (short) 3, stream));
            }

            if (!sheet.getEvent().isEmpty()) {
                list.add(RecordFactory.buildEventRecord(null, sheet.getEvent(), i4++, (short) 3, stream));
            }

            if (!sheet.getHelp().isEmpty()) {
                list.add(RecordFactory.buildHelpRecord(sheet.getHelp(), i4++, (short) 3));
            }

            if (!sheet.getSimpleSection().isEmpty()) {
                list.add(RecordFactory.buildSimpleSectionRecord(sheet.getSimpleSection(), i4++, (short) 3));
            }

            if (!sheet.getRulerGrid().isEmpty()) {
                list.add(RecordFactory.buildRulerGridRecord(sheet.getRulerGrid(), i4++, (short) 3, stream));
            }

            if (!sheet.getImage().isEmpty()) {
                list.add(RecordFactory.buildImageRecord(sheet.getImage(), i4++, (short) 3, stream));
            }

            if (!sheet.getGroup().isEmpty()) {
                list.add(RecordFactory.buildGroupRecord(sheet.getGroup(), i4++, (short) 3, stream));
            }

            if (!sheet.getLayout().isEmpty()) {
                list.add(RecordFactory.buildLayoutRecord(sheet.getLayout(), i4++, (short) 3, stream));
            }

            if (!sheet.getPageLayout().isEmpty()) {
                list.add(RecordFactory.buildPageLayoutRecord(sheet.getPageLayout(), i4++, (short) 3, stream));
            }

            if (!sheet.getExtendedSection().isEmpty()) {
                list.add(RecordFactory.buildExtendedSectionRecord(sheet.getExtendedSection(), i4++, (short) 3, stream));
            }

            if (!sheet.getTrailingSection().isEmpty()) {
                list.add(RecordFactory.buildTrailingSectionRecord(null, sheet.getTrailingSection(), i4++, (short) 3));
            }

            // Chars, paras and tabs each follow one pattern: an info record with the next
            // sub-index and the item count, then one record per item numbered from 0.
            if (sheet.getChars().getCount() > 0) {
                CharCollection collection = sheet.getCharsToWrite();
                list.add(RecordFactory.encodeInfoRecord(105, subIndex++, (short) 2, collection.getCount()));
                int i5 = 0;
                Iterator iterator = collection.iterator();

                while (iterator.hasNext()) {
                    list.add(RecordFactory.buildCharRecord((Char) iterator.next(), i5, (short) 3, stream));
                    i5++;
                }
            }

            if (sheet.getParas().getCount() > 0) {
                list.add(RecordFactory.encodeInfoRecord(106, subIndex++, (short) 2, sheet.getParas().getCount()));
                int i5 = 0;
                Iterator iterator = sheet.getParas().iterator();

                while (iterator.hasNext()) {
                    list.add(RecordFactory.buildParaRecord((ParaFormat) iterator.next(), i5, (short) 3, stream));
                    i5++;
                }
            }

            if (sheet.getTabsCollection().getCount() > 0) {
                list.add(RecordFactory.encodeInfoRecord(107, subIndex++, (short) 2, sheet.getTabsCollection().getCount()));
                int i5 = 0;
                Iterator iterator = sheet.getTabsCollection().iterator();

                while (iterator.hasNext()) {
                    list.add(RecordFactory.buildListRecord((TabModel) iterator.next(), i5, (short) 3, stream));
                    i5++;
                }
            }
        }

        // When no sixth sheet exists the loop never reaches index 5, so the extra record goes
        // after all sheets; recordIndex is then 5, since hasExtra needs at least five sheets.
        if (hasExtra && extraWritten == 0) {
            list.add(createExtraSheetsRecord(recordIndex++));
        }

        return list;
    }

    /**
     * Counts the info records a sheet emits: the 104 record always, plus one each for non-empty
     * chars, paras and tabs.
     */
    private int countSubRecords(StyleSheet sheet) {
        int count = 1;

        if (sheet.getChars().getCount() > 0) {
            count++;
        }

        if (sheet.getParas().getCount() > 0) {
            count++;
        }

        if (sheet.getTabsCollection().getCount() > 0) {
            count++;
        }

        return count;
    }

    /**
     * Each check mirrors one conditional write in buildRecords, and the result is the count
     * carried by the 104 info record.
     */
    private int countStyleProps(StyleSheet sheet) {
        int count = 0;

        if (!sheet.getStyleProp().isEmpty()) {
            count++;
        }

        if (!sheet.getLine().isEmpty()) {
            count++;
        }

        if (!sheet.getFill().isEmpty()) {
            count++;
        }

        if (!sheet.getTextBlock().isEmpty()) {
            count++;
        }

        if (!sheet.getProtection().isEmpty()) {
            count++;
        }

        if (!sheet.getMisc().isEmpty()) {
            count++;
        }

        if (!sheet.getEvent().isEmpty()) {
            count++;
        }

        if (!sheet.getHelp().isEmpty()) {
            count++;
        }

        if (!sheet.getSimpleSection().isEmpty()) {
            count++;
        }

        if (!sheet.getRulerGrid().isEmpty()) {
            count++;
        }

        if (!sheet.getImage().isEmpty()) {
            count++;
        }

        if (!sheet.getGroup().isEmpty()) {
            count++;
        }

        if (!sheet.getLayout().isEmpty()) {
            count++;
        }

        if (!sheet.getPageLayout().isEmpty()) {
            count++;
        }

        if (!sheet.getExtendedSection().isEmpty()) {
            count++;
        }

        if (!sheet.getTrailingSection().isEmpty()) {
            count++;
        }

        return count;
    }

    /**
     * Leading record: a 28-byte payload whose first byte is 28, an 8-byte trailer whose first four
     * bytes hold count, and 4 zero bytes of padding.
     */
    private RecordBuilder createHeaderRecord(int count) {
        RecordBuilder builder = new RecordBuilder();
        builder.setHeader(new RecordHeader(-1, 28, 26, count, (short) 0, (short) 0));
        byte[] payload = new byte[28];
        payload[0] = 28;
        builder.setPayload(payload);
        byte[] trailer = new byte[8];
        System.arraycopy(IntBytesConverter.toBytes(count), 0, trailer, 0, 4);
        builder.setTrailer(trailer);
        builder.setPadding(new byte[4]);
        return builder;
    }

    private RecordBuilder createStyleRecord(StyleSheet sheet, int index, int subRecordCount) {
        RecordBuilder builder = new RecordBuilder();
        builder.setHeader(new RecordHeader(sheet.getID(), 68, 74, subRecordCount, (short) 1, (short) 84));
        byte[] payload = new byte[68];
        payload[0] = 68;

        // Offsets 10, 14 and so on up to 50 start as -1, eleven slots in all, so any absent style
        // reference stays -1.
        for (int offset = 10; offset < 54; offset += 4) {
            System.arraycopy(IntBytesConverter.toBytes(-1), 0, payload, offset, 4);
        }

        // Line, fill and text style IDs overwrite the slots at 42, 34 and 50; a sheet with only a
        // fill style gets its ID at 34 and -1 in the other two.
        if (sheet.getLineStyle() != null) {
            System.arraycopy(IntBytesConverter.toBytes(sheet.getLineStyle().getID()), 0, payload, 42, 4);
        }

        if (sheet.getFillStyle() != null) {
            System.arraycopy(IntBytesConverter.toBytes(sheet.getFillStyle().getID()), 0, payload, 34, 4);

        }

        if (sheet.getTextStyle() != null) {
            System.arraycopy(IntBytesConverter.toBytes(sheet.getTextStyle().getID()), 0, payload, 50, 4);

        }

        builder.setPayload(payload);
        byte[] trailer = new byte[8];
        // The trailer repeats the sub-record count in its first four bytes.
        System.arraycopy(IntBytesConverter.toBytes(subRecordCount), 0, trailer, 0, 4);
        builder.setTrailer(trailer);
        builder.setPadding(new byte[4]);
        return builder;
    }

    /**
     * True when any sheet at index 4 or later has a style id other than -1; with four or fewer
     * sheets it is false.
     */
    private boolean hasExtraSheets() {
        boolean found = false;

        if (sheets.getCount() > 4) {
            for (int i = 4; i < sheets.getCount(); i++) {
                if (((StyleSheet) sheets.get(i)).styleId != -1) {
                    return true;
                }
            }
        }

        return found;
    }

    /**
     * Adds a reference for each sheet at index 4 or later whose style id is not -1.
     */
    private RecordBuilder createExtraSheetsRecord(int index) {
        ArrayList list = new ArrayList();

        if (sheets.getCount() > 4) {
            for (int i = 4; i < sheets.getCount(); i++) {
                StyleSheet sheet = sheets.get(i);
                int position = i;

                // Positions from 5 on shift by one to match the record indexes after the extra
                // record, so sheet 4 stays 4 and sheet 5 becomes 6.
                if (position >= 5) {
                    position++;
                }

                if (sheet.styleId != -1) {
                    ByteListUtil.add(list, new StyleReference(position, sheet.styleId, sheet.styleType));
                }
            }
        }

        return RecordFactory.encodeListRecord(index, (short) 1, list);
    }
}
