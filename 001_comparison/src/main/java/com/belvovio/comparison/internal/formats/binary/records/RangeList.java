/*
 * Builds the byte records for character, paragraph, tab, print, page and style-property sections,
 * plus a count record. Each one is a RecordBuilder with a header, a body array and a four-byte
 * zero footer. Each create method sizes a zero-filled body and writes fixed fields at set offsets
 * through IntBytesConverter, writeMeasure, writeDouble and direct byte stores. Most then append
 * the encoded formulas gathered by the matching collect method. inheritCharValues fills a
 * character format from its parent and sets the color index that createCharRecord later writes, so
 * it has to run before that record is built.
 */
package com.belvovio.comparison.internal.formats.binary.records;

import com.belvovio.comparison.internal.formats.binary.records.io.bytes.IntBytesConverter;
import com.belvovio.comparison.internal.formats.binary.records.text.parsing.NumberParser;

import java.util.ArrayList;

/**
 * Holds no instance state; every builder is a static method and each call returns a new
 * RecordBuilder.
 */
class RangeList {
    private static int[] recordIds = new int[] { 215, 137, 138, 139, 140, 141, 143, 144, 165, 166, 193, 195, 155, 152, 156, 135 } ;

    private static ArrayList collectNumericValueEntries(WriteContext context, NumericValue value) throws Exception {
        ArrayList entries = new ArrayList();
        addEntry(context, entries, value.getSlot0Value().getCell().getFormula(), 0);
        addEntry(context, entries, value.getSlot1Value().getCell().getFormula(), 1);
        addEntry(context, entries, value.getSlot2Value().getCell().getFormula(), 2);
        addEntry(context, entries, value.getSlot3Value().getCell().getFormula(), 3);
        addEntry(context, entries, value.getSlot4Value().getCell().getFormula(), 4);
        addEntry(context, entries, value.getSlot8Value().getCell().getFormula(), 8);
        addEntry(context, entries, value.getSlot9Value().getCell().getFormula(), 9);
        addEntry(context, entries, value.getSlot10Value().getCell().getFormula(), 10);
        addEntry(context, entries, value.getSlot11Value().getCell().getFormula(), 11);
        addEntry(context, entries, value.getSlot12Value().getCell().getFormula(), 12);
        addEntry(context, entries, value.getSlot13Value().getCell().getFormula(), 13);
        addEntry(context, entries, value.getSlot14Value().getCell().getFormula(), 14);
        addEntry(context, entries, value.getSlot15Value().getCell().getFormula(), 15);
        addEntry(context, entries, value.getSlot16Value().getCell().getFormula(), 16);
        addEntry(context, entries, value.getSlot17Value().getCell().getFormula(), 17);
        addEntry(context, entries, value.getSlot18Value().getCell().getFormula(), 18);
        addEntry(context, entries, value.getSlot19Value().getCell().getFormula(), 19);
        addEntry(context, entries, value.getSlot20Value().getCell().getFormula(), 20);
        addEntry(context, entries, value.getSlot21Value().getCell().getFormula(), 21);
        addEntry(context, entries, value.getSlot22Value().getCell().getFormula(), 22);
        addEntry(context, entries, value.getSlot23Value().getCell().getFormula(), 23);
        addEntry(context, entries, value.getSlot24Value().getCell().getFormula(), 24);
        addEntry(context, entries, value.getSlot25Value().getCell().getFormula(), 25);
        addEntry(context, entries, value.getSlot26Value().getCell().getFormula(), 26);
        addEntry(context, entries, value.getSlot27Value().getCell().getFormula(), 27);
        addEntry(context, entries, value.getSlot28Value().getCell().getFormula(), 28);
        addEntry(context, entries, value.getSlot29Value().getCell().getFormula(), 29);
        addEntry(context, entries, value.getSlot30Value().getCell().getFormula(), 30);
        return entries;
    }

    /**
     * The body is 88 fixed bytes followed by the extra-data entries and then the formula entries,
     * so the header length grows with both lists. Because the array starts zero-filled, any field
     * left unwritten reads as 0.
     */
    static RecordBuilder createCharRecord(Char format, int id, short version, WriteContext context) throws Exception {
        RecordBuilder builder = new RecordBuilder();
        ArrayList entries = collectCharEntries(context, format);
        ArrayList extraEntries = ExtraDataEncoder.encode(format.extraData);
        int length = 88 + getEntriesSize(entries) + getEntriesSize(extraEntries);
        builder.setHeader(new RecordHeader(id, length, 148, 0, version, (short)85));
        byte[] data = new byte[length];
        // The format id fills bytes 0 to 3, and the font number is narrowed to a short and placed
        // at 4 and 5.
        System.arraycopy(IntBytesConverter.fromInt(format.getId()), 0, data, 0, 4);
        System.arraycopy(IntBytesConverter.fromShort((short)format.getFont().getValue()), 0, data, 4, 2);
        // The encoded color starts at offset 7, and its palette index goes in the byte just before
        // it, at 6.
        int colorOffset = 4 + 3;
        byte[] colorBytes = StringEncoder.encode(format.getColor().getValue());
        System.arraycopy(colorBytes, 0, data, colorOffset, colorBytes.length);
        // This index is the one set by inheritCharValues from the document color list, so that
        // call must come first.
        data[colorOffset - 1] = (byte)format.getColor().getColorIndex();
        // Transparency is scaled to 0 to 255 and truncated: 0.5 gives 127.5, stored as 127. A
        // value of 0.8 gives 204, which the byte cast keeps as the bit pattern of -52.
        data[10] = (byte)((int)(format.getColorTrans().getValue() * 255.0D));
        // Style, case and position are written only when set; an empty value leaves its byte at 0.
        if (!format.getStyle().isEmpty()) {
            data[11] = (byte)format.getStyle().getValue();
        }

        if (!format.getCase().isEmpty()) {
            data[12] = (byte)format.getCase().getValue();
        }

        if (!format.getPos().isEmpty()) {
            data[13] = (byte)format.getPos().getValue();
        }

        // Font scale is stored times 10000, so 1.0 becomes 10000; only the first two of the four
        // converted bytes are copied, into 14 and 15.
        System.arraycopy(IntBytesConverter.fromInt((int)(format.getFontScale().getValue() * 10000.0D)), 0, data, 14, 2);
        writeMeasure(data, 18, format.getSize().getCell().getUnit(), format.getSize().getValue(), 48);
        data[26] = packCharFlags(format);
        // Letter spacing is multiplied by 1440 and narrowed to a short: 0.5 becomes 720, while a
        // product above 32767 wraps around.
        System.arraycopy(IntBytesConverter.fromShort((short)((int)(format.getLetterspace().getValue() * 1440.0D))), 0, data, 27, 2);
        // The offsets 35 + 2 and 37 + 2 are 37 and 39, so the Asian and complex-script font
        // numbers sit in two adjacent two-byte fields.
        System.arraycopy(IntBytesConverter.fromShort((short)format.getAsianFont().getValue()), 0, data, 35 + 2, 2);
        System.arraycopy(IntBytesConverter.fromShort((short)format.getComplexScriptFont().getValue()), 0, data, 37 + 2, 2);
        // This field tests isUndefined rather than isEmpty, so only an undefined value leaves byte
        // 41 at 0.
        if (!format.getLocalizeFont().isUndefined()) {
            data[41] = (byte)format.getLocalizeFont().getValue();
        }

        writeMeasure(data, 43, format.getComplexScriptSize().getCell().getUnit(), format.getComplexScriptSize().getValue(), 33);
        System.arraycopy(IntBytesConverter.fromShort((short)format.getLangID().getValue()), 0, data, 69, 2);
        // Byte 79 is set to 1 in every character record, whatever the format holds.
        data[79] = 1;
        // The inner call writes the extra-data entries from offset 88, and its result is the start
        // offset for the formula entries, so extra data always comes before the formulas.
        writeEntries(data, writeEntries(data, 88, extraEntries), entries);
        builder.setBody(data);
        builder.setFooter(new byte[4]);
        return builder;
    }

    /**
     * Each cell formula is tagged with the number passed as the last argument. These numbers skip
     * 12 and 18 through 50, so they are not list positions, and moving a call does not change the
     * number it is written with.
     */
    private static ArrayList collectCharEntries(WriteContext context, Char format) throws Exception {
        ArrayList entries = new ArrayList();
        addEntry(context, entries, format.getFont().getCell().getFormula(), 0);
        addEntry(context, entries, format.getColor().getCell().getFormula(), 1);
        addEntry(context, entries, format.getStyle().getCell().getFormula(), 2);
        addEntry(context, entries, format.getCase().getCell().getFormula(), 3);
        addEntry(context, entries, format.getPos().getCell().getFormula(), 4);
        addEntry(context, entries, format.getFontScale().getCell().getFormula(), 5);
        addEntry(context, entries, format.getLocale().getCell().getFormula(), 6);
        addEntry(context, entries, format.getSize().getCell().getFormula(), 7);
        addEntry(context, entries, format.getDblUnderline().getCell().getFormula(), 8);
        addEntry(context, entries, format.getOverline().getCell().getFormula(), 9);
        addEntry(context, entries, format.getStrikethru().getCell().getFormula(), 10);
        addEntry(context, entries, format.getHighlight().getCell().getFormula(), 11);
        addEntry(context, entries, format.getDoubleStrikethrough().getCell().getFormula(), 13);
        addEntry(context, entries, format.getRTLText().getCell().getFormula(), 14);
        addEntry(context, entries, format.getUseVertical().getCell().getFormula(), 15);
        addEntry(context, entries, format.getLetterspace().getCell().getFormula(), 16);
        addEntry(context, entries, format.getColorTrans().getCell().getFormula(), 17);
        addEntry(context, entries, format.getAsianFont().getCell().getFormula(), 51);
        addEntry(context, entries, format.getComplexScriptFont().getCell().getFormula(), 52);
        addEntry(context, entries, format.getLocalizeFont().getCell().getFormula(), 53);
        addEntry(context, entries, format.getComplexScriptSize().getCell().getFormula(), 54);
        addEntry(context, entries, format.getLangID().getCell().getFormula(), 57);
        return entries;
    }

    // Values that are inherited or undefined are taken over from the parent format.
    static void inheritCharValues(Char format, Char parent, VisioDocument document) {
        // Only nine properties are taken from the parent: font, color, font scale, size, letter
        // spacing, both script fonts, complex-script size and language id. Style, case, position,
        // transparency and the rest keep the child's own values, even when undefined.
        if (format.getFont().isInherited() || format.getFont().isUndefined()) {
            format.getFont().setValue(parent.getFont().getValue());
            format.getFont().getCell().setUnit(parent.getFont().getCell().getUnit());
        }

        if (format.getColor().isInherited() || format.getColor().isUndefined()) {
            format.getColor().setValue(parent.getColor().getValue());
            format.getColor().getCell().setUnit(parent.getColor().getCell().getUnit());
        }

        // Color is resolved against the document after inheritance, so an inherited color is
        // resolved too. The index is then looked up in the document colors by that resolved value.
        format.getColor().setValue(resolveColor(format.getColor().getValue(), document));
        format.getColor().setColorIndex(document.getColors().indexOf(format.getColor().getValue()));
        if (format.getFontScale().isInherited() || format.getFontScale().isUndefined()) {
            format.getFontScale().setValue(parent.getFontScale().getValue());
            format.getFontScale().getCell().setUnit(parent.getFontScale().getCell().getUnit());
        }

        // Value and unit are copied as a pair because the record writers pass the cell's unit to
        // writeMeasure; copying only the value would pair it with the child's old unit.
        if (format.getSize().isInherited() || format.getSize().isUndefined()) {
            format.getSize().setValue(parent.getSize().getValue());
            format.getSize().getCell().setUnit(parent.getSize().getCell().getUnit());
        }

        if (format.getLetterspace().isInherited() || format.getLetterspace().isUndefined()) {
            format.getLetterspace().setValue(parent.getLetterspace().getValue());
            format.getLetterspace().getCell().setUnit(parent.getLetterspace().getCell().getUnit());
        }

        if (format.getAsianFont().isInherited() || format.getAsianFont().isUndefined()) {
            format.getAsianFont().setValue(parent.getAsianFont().getValue());
            format.getAsianFont().getCell().setUnit(parent.getAsianFont().getCell().getUnit());
        }

        if (format.getComplexScriptFont().isInherited() || format.getComplexScriptFont().isUndefined()) {
            format.getComplexScriptFont().setValue(parent.getComplexScriptFont().getValue());
            format.getComplexScriptFont().getCell().setUnit(parent.getComplexScriptFont().getCell().getUnit());
        }

        if (format.getComplexScriptSize().isInherited() || format.getComplexScriptSize().isUndefined()) {
            format.getComplexScriptSize().setValue(parent.getComplexScriptSize().getValue());
            format.getComplexScriptSize().getCell().setUnit(parent.getComplexScriptSize().getCell().getUnit());
        }

        if (format.getLangID().isInherited() || format.getLangID().isUndefined()) {
            format.getLangID().setValue(parent.getLangID().getValue());
            format.getLangID().getCell().setUnit(parent.getLangID().getCell().getUnit());
        }
    }

    /**
     * The fixed part is 123 bytes; as in the character record, extra-data entries start at 123 and
     * the formula entries follow them.
     */
    static RecordBuilder createParaRecord(ParaFormat format, int id, short version, WriteContext context) throws Exception {
        RecordBuilder builder = new RecordBuilder();
        ArrayList entries = collectParaEntries(context, format);
        ArrayList extraEntries = ExtraDataEncoder.encode(format.extraData);
        int length = 123 + getEntriesSize(entries) + getEntriesSize(extraEntries);
        builder.setHeader(new RecordHeader(id, length, 149, 0, version, (short)85));
        byte[] data = new byte[length];
        System.arraycopy(IntBytesConverter.fromInt(format.getId()), 0, data, 0, 4);
        // The six measures sit nine bytes apart (5, 14, 23, 32, 41, 50), and the last is followed
        // by the alignment byte at 58, which leaves eight bytes for each measure.
        writeMeasure(data, 5, format.getIndentFirst().getCell().getUnit(), format.getIndentFirst().getValue(), 63);
        writeMeasure(data, 14, format.getIndentLeft().getCell().getUnit(), format.getIndentLeft().getValue(), 63);
        writeMeasure(data, 23, format.getIndentRight().getCell().getUnit(), format.getIndentRight().getValue(), 63);
        writeMeasure(data, 32, format.getLineSpacing().getCell().getUnit(), format.getLineSpacing().getValue(), 33);
        writeMeasure(data, 41, format.getSpaceBefore().getCell().getUnit(), format.getSpaceBefore().getValue(), 48);
        writeMeasure(data, 50, format.getSpaceAfter().getCell().getUnit(), format.getSpaceAfter().getValue(), 48);
        data[58] = (byte)format.getHorizontalAlign().getValue();
        data[59] = (byte)format.getBullet().getValue();
        // Bytes 60 to 63 always hold the int -3, whatever the format contains.
        System.arraycopy(IntBytesConverter.fromInt(-3), 0, data, 60, 4);
        data[64] = (byte)format.getBulletFont().getValue();
        data[66] = (byte)format.getLocalizeBulletFont().getValue();
        // Bullet font size and text position after the bullet reuse the same measure spacing, at
        // 68 and 77.
        writeMeasure(data, 68, format.getBulletFontSize().getCell().getUnit(), format.getBulletFontSize().getValue(), 33);
        writeMeasure(data, 77, format.getTextPosAfterBullet().getCell().getUnit(), format.getTextPosAfterBullet().getValue(), 63);
        // The flag value is written from offset 85, and byte 118 is then fixed at 1 for every
        // paragraph record.
        writeFlags(data, 85, format.getFlags().getValue());
        data[118] = 1;
        writeEntries(data, writeEntries(data, 123, extraEntries), entries);
        builder.setBody(data);
        builder.setFooter(new byte[4]);
        return builder;
    }

    /**
     * Here the numbers 0 to 13 follow the call order, unlike the character list with its gaps.
     */
    private static ArrayList collectParaEntries(WriteContext context, ParaFormat format) throws Exception {
        ArrayList entries = new ArrayList();
        addEntry(context, entries, format.getIndentFirst().getCell().getFormula(), 0);
        addEntry(context, entries, format.getIndentLeft().getCell().getFormula(), 1);
        addEntry(context, entries, format.getIndentRight().getCell().getFormula(), 2);
        addEntry(context, entries, format.getLineSpacing().getCell().getFormula(), 3);
        addEntry(context, entries, format.getSpaceBefore().getCell().getFormula(), 4);
        addEntry(context, entries, format.getSpaceAfter().getCell().getFormula(), 5);
        addEntry(context, entries, format.getHorizontalAlign().getCell().getFormula(), 6);
        addEntry(context, entries, format.getBullet().getCell().getFormula(), 7);
        addEntry(context, entries, format.getBulletString().getCell().getFormula(), 8);
        addEntry(context, entries, format.getBulletFont().getCell().getFormula(), 9);
        addEntry(context, entries, format.getLocalizeBulletFont().getCell().getFormula(), 10);
        addEntry(context, entries, format.getBulletFontSize().getCell().getFormula(), 11);
        addEntry(context, entries, format.getTextPosAfterBullet().getCell().getFormula(), 12);
        addEntry(context, entries, format.getFlags().getCell().getFormula(), 13);
        return entries;
    }

    // The record layout depends on how many tab stops there are.
    static RecordBuilder createTabsRecord(TabModel tabs, int id, short version, WriteContext context) throws Exception {
        RecordBuilder builder = null;
        // A count of 0 gives a 7-byte body, 1 or 2 a 29-byte body, and 3 or more a 120-byte body;
        // each form also passes a different third header argument (136, 150 or 151).
        if (tabs.getCount() == 0) {
            builder = createEmptyTabsRecord(tabs, id, version);
        } else if (tabs.getCount() <= 2) {
            builder = createSmallTabsRecord(tabs, id, version);
        } else {
            builder = createLargeTabsRecord(tabs, id, version);
        }

        return builder;
    }

    /**
     * The body is 120 bytes: id in bytes 0 to 3, tab count in byte 4, then from offset 6 one
     * 11-byte slot per tab, with the position at slot start, alignment at slot offset 8 and leader
     * at slot offset 9.
     */
    static RecordBuilder createLargeTabsRecord(TabModel tabs, int id, short version) throws Exception {
        RecordBuilder builder = new RecordBuilder();
        int length = 6 + 1 + 113;
        builder.setHeader(new RecordHeader(id, length, 151, 0, version, (short)85));
        byte[] data = new byte[length];
        System.arraycopy(IntBytesConverter.fromInt(tabs.getId()), 0, data, 0, 4);
        // 6 - 2 is offset 4; the count is narrowed to a single byte.
        data[6 - 2] = (byte)tabs.getCount();

        for(int index = 0; index < tabs.getCount(); ++index) {
            TextRun tab = (TextRun)tabs.get(index);
            // For the third tab, index 2, the position goes at 28, alignment at 36 and leader at
            // 37.
            writeMeasure(data, 6 + index * 11, tab.getPosition().getCell().getUnit(), tab.getPosition().getValue(), 63);
            data[14 + index * 11] = (byte)tab.getAlignment().getValue();
            byte leaderOffset = 15;
            // An empty leader string is skipped and leaves 0; otherwise the string is parsed with
            // NumberParser and narrowed to a byte.
            if (tab.getLeader().getValue().length() > 0) {
                data[leaderOffset + index * 11] = (byte)NumberParser.parse(tab.getLeader().getValue());
            }
        }

        builder.setBody(data);
        builder.setFooter(new byte[4]);
        return builder;
    }

    /**
     * Same slot layout as the large record, but the body is only 29 bytes: 6 leading bytes, two
     * 11-byte slots and one trailing byte, which fits the one or two tabs that createTabsRecord
     * routes here.
     */
    static RecordBuilder createSmallTabsRecord(TabModel tabs, int id, short version) throws Exception {
        RecordBuilder builder = new RecordBuilder();
        int length = 6 + 1 + 22;
        builder.setHeader(new RecordHeader(id, length, 150, 0, version, (short)85));
        byte[] data = new byte[length];
        System.arraycopy(IntBytesConverter.fromInt(tabs.getId()), 0, data, 0, 4);
        data[6 - 2] = (byte)tabs.getCount();

        for(int index = 0; index < tabs.getCount(); ++index) {
            TextRun tab = (TextRun)tabs.get(index);
            // The second tab, index 1, takes position at 17, alignment at 25 and leader at 26,
            // ending inside the 29 bytes.
            writeMeasure(data, 6 + index * 11, tab.getPosition().getCell().getUnit(), tab.getPosition().getValue(), 63);
            data[14 + index * 11] = (byte)tab.getAlignment().getValue();
            byte leaderOffset = 15;
            if (tab.getLeader().getValue().length() > 0) {
                data[leaderOffset + index * 11] = (byte)NumberParser.parse(tab.getLeader().getValue());
            }
        }

        builder.setBody(data);
        builder.setFooter(new byte[4]);
        return builder;
    }

    /**
     * Nothing from the tab model is written: the body is seven zero bytes, so even the id stays 0.
     */
    static RecordBuilder createEmptyTabsRecord(TabModel tabs, int id, short version) {
        RecordBuilder builder = new RecordBuilder();
        byte length = 7;
        builder.setHeader(new RecordHeader(id, length, 136, 0, version, (short)85));
        builder.setBody(new byte[length]);
        builder.setFooter(new byte[4]);
        return builder;
    }

    /**
     * The body is 72 fixed bytes followed by the formula entries only; unlike the character and
     * paragraph records, there is no extra-data list here.
     */
    static RecordBuilder createPrintRecord(PrintProps props, int id, short version, WriteContext context) throws Exception {
        RecordBuilder builder = new RecordBuilder();
        ArrayList entries = collectPrintEntries(context, props);
        int length = 72 + getEntriesSize(entries);
        builder.setHeader(new RecordHeader(id, length, 200, 0, version, (short)85));
        byte[] data = new byte[length];
        // Margins sit nine bytes apart from offset 1, and the bottom margin at 28 is followed by
        // the X scale double at 36.
        writeMeasure(data, 1, props.getLeftMargin().getCell().getUnit(), props.getLeftMargin().getValue(), 63);
        writeMeasure(data, 10, props.getRightMargin().getCell().getUnit(), props.getRightMargin().getValue(), 63);
        writeMeasure(data, 19, props.getTopMargin().getCell().getUnit(), props.getTopMargin().getValue(), 63);
        writeMeasure(data, 28, props.getBottomMargin().getCell().getUnit(), props.getBottomMargin().getValue(), 63);
        // The two scales are stored as doubles at 36 and 44, eight bytes each, ending just before
        // the page counts at 52.
        writeDouble(data, 36, props.getScaleX().getValue());
        writeDouble(data, 44, props.getScaleY().getValue());
        // Page counts, paper kind and paper source are narrowed to shorts, so values above 32767
        // wrap.
        System.arraycopy(IntBytesConverter.fromShort((short)props.getPagesX().getValue()), 0, data, 52, 2);
        System.arraycopy(IntBytesConverter.fromShort((short)props.getPagesY().getValue()), 0, data, 54, 2);
        data[56] = packPrintFlags(props);
        data[57] = (byte)props.getPageOrientation().getValue();
        System.arraycopy(IntBytesConverter.fromShort((short)props.getPaperKind().getValue()), 0, data, 58, 2);
        System.arraycopy(IntBytesConverter.fromShort((short)props.getPaperSource().getValue()), 0, data, 60, 2);
        // Byte 68 is set to 1 in every print record; bytes 62 to 67 and 69 to 71 stay 0.
        data[68] = 1;
        writeEntries(data, 72, entries);
        builder.setBody(data);
        builder.setFooter(new byte[4]);
        return builder;
    }

    /**
     * Numbers 12 to 15 do not appear; orientation, paper kind and paper source are tagged 16, 17
     * and 18.
     */
    private static ArrayList collectPrintEntries(WriteContext context, PrintProps props) throws Exception {
        ArrayList entries = new ArrayList();
        addEntry(context, entries, props.getLeftMargin().getCell().getFormula(), 0);
        addEntry(context, entries, props.getRightMargin().getCell().getFormula(), 1);
        addEntry(context, entries, props.getTopMargin().getCell().getFormula(), 2);
        addEntry(context, entries, props.getBottomMargin().getCell().getFormula(), 3);
        addEntry(context, entries, props.getScaleX().getCell().getFormula(), 4);
        addEntry(context, entries, props.getScaleY().getCell().getFormula(), 5);
        addEntry(context, entries, props.getPagesX().getCell().getFormula(), 6);
        addEntry(context, entries, props.getPagesY().getCell().getFormula(), 7);
        addEntry(context, entries, props.getCenterX().getCell().getFormula(), 8);
        addEntry(context, entries, props.getCenterY().getCell().getFormula(), 9);
        addEntry(context, entries, props.getOnPage().getCell().getFormula(), 10);
        addEntry(context, entries, props.getPrintGrid().getCell().getFormula(), 11);
        addEntry(context, entries, props.getPageOrientation().getCell().getFormula(), 16);
        addEntry(context, entries, props.getPaperKind().getCell().getFormula(), 17);
        addEntry(context, entries, props.getPaperSource().getCell().getFormula(), 18);
        return entries;
    }

    /**
     * The body is a fixed 132 bytes with no formula entries, so the header length is the constant
     * 132 rather than a computed sum.
     */
    static RecordBuilder createPageRecord(PageSheet sheet, PageProperties properties, int id, short version) throws Exception {
        RecordBuilder builder = new RecordBuilder();
        builder.setHeader(new RecordHeader(id, 132, 146, 0, version, (short)85));
        byte[] data = new byte[132];
        writeMeasure(data, 1, properties.getPageWidth().getCell().getUnit(), properties.getPageWidth().getValue(), 63);
        writeMeasure(data, 10, properties.getPageHeight().getCell().getUnit(), properties.getPageHeight().getValue(), 63);
        writeMeasure(data, 19, properties.getShadowOffsetX().getCell().getUnit(), properties.getShadowOffsetX().getValue(), 63);
        writeMeasure(data, 28, properties.getShadowOffsetY().getCell().getUnit(), properties.getShadowOffsetY().getValue(), 63);
        // The two scales pass 73 as the last argument instead of the 63 used for the page lengths
        // and shadow offsets, and the oblique angle below passes 80.
        writeMeasure(data, 37, properties.getPageScale().getCell().getUnit(), properties.getPageScale().getValue(), 73);
        writeMeasure(data, 46, properties.getDrawingScale().getCell().getUnit(), properties.getDrawingScale().getValue(), 73);
        data[54] = (byte)properties.getDrawingSizeType().getValue();
        data[55] = (byte)properties.getDrawingScaleType().getValue();
        // Only a value of exactly 2 sets byte 74; any other value leaves it at 0.
        if (properties.getInhibitSnap().getValue() == 2) {
            data[74] = 1;
        }

        data[75] = (byte)properties.getUIVisibility().getValue();
        data[76] = (byte)properties.getShadowType().getValue();
        writeMeasure(data, 78, properties.getShadowObliqueAngle().getCell().getUnit(), properties.getShadowObliqueAngle().getValue(), 80);
        writeDouble(data, 86, properties.getShadowScaleFactor().getValue());
        data[94] = (byte)properties.getDrawingResizeType().getValue();
        // 132 - 7 is 125, and this byte is set to 1 for every page record, with or without a
        // sheet.
        data[132 - 7] = 1;
        // A null sheet leaves bytes 126 to 130 at 0. Otherwise the owner type picks byte 127 (35
        // for a page layer node, 3 for a master node), while 126, 129 and 130 get the same values
        // in both branches. Any other owner type also leaves them all 0.
        if (sheet != null) {
            if (sheet.getNode().getOwner() instanceof PageContext.PageLayerNode) {
                data[127] = 35;
                // -1 is stored as the byte 0xFF.
                data[126] = -1;
                data[129] = 28;
                data[130] = 124;
            } else if (sheet.getNode().getOwner() instanceof Master.MasterNode) {
                data[127] = 3;
                data[126] = -1;
                data[129] = 28;
                data[130] = 124;
            }
        }

        builder.setBody(data);
        builder.setFooter(new byte[4]);
        return builder;
    }

    /**
     * The body is 7 fixed bytes plus the formula entries, which start at offset 7.
     */
    static RecordBuilder createStylePropRecord(StyleProp prop, int id, short version, WriteContext context) throws Exception {
        RecordBuilder builder = new RecordBuilder();
        ArrayList entries = collectStylePropEntries(context, prop);
        int length = 7 + getEntriesSize(entries);
        builder.setHeader(new RecordHeader(id, length, 147, 0, version, (short)85));
        byte[] data = new byte[length];
        // Each of the four properties maps to one byte, and only a value of exactly 2 writes 1.
        // For example, line and hide-for-apply at 2 with fill and text at 0 give bytes 0 to 3 as
        // 1, 0, 0, 1.
        if (prop.getEnableLineProps().getValue() == 2) {
            data[0] = 1;
        }

        if (prop.getEnableFillProps().getValue() == 2) {
            data[1] = 1;
        }

        if (prop.getEnableTextProps().getValue() == 2) {
            data[2] = 1;
        }

        if (prop.getHideForApply().getValue() == 2) {
            data[3] = 1;
        }

        // Byte 4 is always 1, whatever the four properties hold.
        data[4] = 1;
        writeEntries(data, 7, entries);
        builder.setBody(data);
        builder.setFooter(new byte[4]);
        return builder;
    }

    /**
     * The tag numbers 0 to 3 match the body bytes 0 to 3 that the same properties set.
     */
    private static ArrayList collectStylePropEntries(WriteContext context, StyleProp prop) throws Exception {
        ArrayList entries = new ArrayList();
        addEntry(context, entries, prop.getEnableLineProps().getCell().getFormula(), 0);
        addEntry(context, entries, prop.getEnableFillProps().getCell().getFormula(), 1);
        addEntry(context, entries, prop.getEnableTextProps().getCell().getFormula(), 2);
        addEntry(context, entries, prop.getHideForApply().getCell().getFormula(), 3);
        return entries;
    }

    // The record stores one more than the highest of the given indices.
    static RecordBuilder createCountRecord(int id, short version, int[] indices) {
        // The running maximum starts at 0, so negative indices never raise it and an empty array
        // ends with a count of 1. For {2, 7, 4} the maximum is 7, and the stored count is 8.
        int count = 0;

        for(int position = 0; position < indices.length; ++position) {
            if (indices[position] > count) {
                count = indices[position];
            }
        }

        ++count;
        RecordBuilder builder = new RecordBuilder();
        byte length = 24;
        // The count goes into the header as its fourth argument and again into the first four
        // bytes of an eight-byte auxiliary block, whose last four bytes stay 0. The 24-byte body
        // holds only the value 24 in its first byte.
        builder.setHeader(new RecordHeader(id, length, 103, count, version, (short)84));
        byte[] data = new byte[length];
        data[0] = 24;
        builder.setBody(data);
        data = new byte[8];
        System.arraycopy(IntBytesConverter.fromInt(count), 0, data, 0, 4);
        builder.setAuxiliaryData(data);
        builder.setFooter(new byte[4]);
        return builder;
    }
}
