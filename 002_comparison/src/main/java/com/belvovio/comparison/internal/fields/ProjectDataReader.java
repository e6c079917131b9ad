package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.WorkbookRecord.BitUtils;
import com.belvovio.comparison.internal.fields.runtime.collections.HashLookupTable;
import com.belvovio.comparison.internal.fields.runtime.collections.IndexTable;
import com.belvovio.comparison.internal.fields.runtime.drawing.FontFamily;
import com.belvovio.comparison.internal.fields.runtime.drawing.Style;

/**
 * Abstract base class for reading binary data sections.
 * Reads the sections common to all readers and delegates to subclasses
 * for section-specific parsing.
 */
abstract class ProjectDataReader extends BaseTable
{
    /** Map of binary data sections indexed by section key. */
    private IndexTable<Integer, byte[]> dataMap;

    /**
     * Initializes a new instance for binary section parsing.
     *
     * @param headerBytes First byte array passed to the base class.
     * @param dataBytes Second byte array passed to the base class.
     * @param dataMap Map of binary data sections.
     */
    protected ProjectDataReader(byte[] headerBytes, byte[] dataBytes, IndexTable<Integer, byte[]> dataMap)
    {
        super(headerBytes, dataBytes);
        this.dataMap = dataMap;
    }

    /**
     * Gets the map of binary data sections.
     *
     * @return the data sections indexed by section key.
     */
    protected IndexTable<Integer, byte[]> getDataMap()
    {
        return this.dataMap;
    }

    /**
     * Loads all sections from binary data.
     *
     * @param context List item handed to the base class.
     * @param fonts Map of fonts indexed by font ID.
     */
    public void loadAll(ListItem context, HashLookupTable<Integer, Style> fonts)
    {
        // Context and font entries must be set before parsing, because the font and text readers
        // below resolve font ids through getEntries().
        setContext(context);
        setEntries(fonts);
        initOffsets();
        parseSections();
    }

    /**
     * Reads part of the header section.
     *
     * @param bytes Header section byte array.
     */
    protected abstract void readHeader(byte[] bytes);

    /**
     * Reads part of the header section.
     *
     * @param bytes Header section byte array.
     */
    protected abstract void readFlags(byte[] bytes);

    /**
     * Reads part of the header section.
     *
     * @param bytes Header section byte array.
     */
    protected abstract void readBody(byte[] bytes);

    /**
     * Reads part of the header section.
     *
     * @param bytes Header section byte array.
     */
    protected abstract void readFooter(byte[] bytes);

    /**
     * Reads the section stored under the fields A key.
     *
     * @param bytes Fields A section byte array.
     */
    protected abstract void readFieldsA(byte[] bytes);

    /**
     * Reads the section stored under the fields B key.
     *
     * @param bytes Fields B section byte array.
     */
    protected abstract void readFieldsB(byte[] bytes);

    /**
     * Reads the section stored under the fields C key.
     *
     * @param bytes Fields C section byte array.
     */
    protected abstract void readFieldsC(byte[] bytes);

    /**
     * Reads the section stored under the fields D key.
     *
     * @param bytes Fields D section byte array.
     */
    protected abstract void readFieldsD(byte[] bytes);

    /**
     * Parses all sections present in the data map.
     */
    protected void parseSections()
    {
        // Every section is optional, and a key missing from the map skips its reader. The header
        // is read first, then the calendar, then fields A to D.
        byte[] header = getDataMap().containsKey(Integer.valueOf(getHeaderKey())) ? (byte[])((byte[])getDataMap().get(Integer.valueOf(getHeaderKey()))) : null;

        if (header != null)
        {
            // All four header readers receive the same array, in this fixed order. Each reads its
            // own part of it.
            readHeader(header);
            readFlags(header);
            readBody(header);
            readFooter(header);
        }

        if (getDataMap().containsKey(Integer.valueOf(getCalendarKey())))
        {
            readCalendar((byte[])getDataMap().get(Integer.valueOf(getCalendarKey())));
        }

        if (getDataMap().containsKey(Integer.valueOf(getFieldsAKey())))
        {
            readFieldsA((byte[])getDataMap().get(Integer.valueOf(getFieldsAKey())));
        }

        if (getDataMap().containsKey(Integer.valueOf(getFieldsBKey())))
        {
            readFieldsB((byte[])getDataMap().get(Integer.valueOf(getFieldsBKey())));
        }

        if (getDataMap().containsKey(Integer.valueOf(getFieldsCKey())))
        {
            readFieldsC((byte[])getDataMap().get(Integer.valueOf(getFieldsCKey())));
        }

        if (getDataMap().containsKey(Integer.valueOf(getFieldsDKey())))
        {
            readFieldsD((byte[])getDataMap().get(Integer.valueOf(getFieldsDKey())));
        }
    }

    /**
     * Reads a line format definition from binary data.
     *
     * @param bytes Source byte array.
     * @param offset Starting offset in array.
     * @param category Line format type.
     * @return configured LineFormat instance.
     */
    protected LineFormat readPattern(byte[] bytes, int offset, int category)
    {
        // Layout from offset: colour index at 0, pattern at 3, interval at 4, interval pattern at
        // 5 and interval colour at 6. Bytes 1 and 2 are not read here.
        LineFormat pattern = new LineFormat();
        pattern.setType(category);
        pattern.setNormalColor(ColorIndex.fromIndex(BitUtils.toInt(bytes[offset], 6)).toColor());
        pattern.setNormalPattern(BitUtils.toInt(bytes[(offset + 3)], 6));
        pattern.setInterval(BitUtils.toInt(bytes[(offset + 4)], 6));
        pattern.setIntervalPattern(BitUtils.toInt(bytes[(offset + 5)], 6));
        pattern.setIntervalColor(ColorIndex.fromIndex(BitUtils.toInt(bytes[(offset + 6)], 6)).toColor());

        return pattern;
    }

    /**
     * Reads a cell font specification from binary data.
     *
     * @param bytes Source byte array.
     * @param offset Starting offset in array.
     * @param style Item type.
     * @return configured CellStyle instance, or null if the font is unknown.
     */
    protected CellStyle readFontRun(byte[] bytes, int offset, int style)
    {
        CellStyle font = new CellStyle();
        font.setItemType(style);

        // An unknown font id in the first byte yields null, so callers must handle a missing font.
        if (!getEntries().containsKey(BitUtils.toInt(bytes[offset], 6)))
        {
            return null;
        }

        Style baseFont = (Style)getEntries().get(BitUtils.toInt(bytes[offset], 6));
        font.setFont(new FontFamily(baseFont.getFamilyName()));
        font.setSizeInPoints(baseFont.getSizeInPoints());
        font.setFontStyle(ByteReader.maskFlags(bytes[(offset + 1)]));
        font.applyCellFont(ColorIndex.fromIndex(BitUtils.toInt(bytes[(offset + 2)], 6)).toColor());

        return font;
    }

    /**
     * Reads a font descriptor from binary data.
     *
     * @param bytes Source byte array.
     * @param offset Starting offset in array.
     * @return configured Style instance, or null if the font is unknown.
     */
    protected Style readFontDescriptor(byte[] bytes, int offset)
    {
        // The first byte is a font id into getEntries(). An unknown id returns null rather than a
        // default style.
        if (!getEntries().containsKey(BitUtils.toInt(bytes[offset], 6)))
        {
            return null;
        }

        Style baseFont = (Style)getEntries().get(BitUtils.toInt(bytes[offset], 6));

        return new Style(baseFont, ByteReader.maskFlags(bytes[(offset + 1)]));
    }

    /**
     * Returns the value if it lies between 0 and 2, otherwise 1.
     *
     * @param fillMode Value to check.
     * @return the value or the default 1.
     */
    protected int clampRange(int fillMode)
    {
        // Out-of-range values fall back to 1. For example, 2 stays 2, while 3 or -1 become 1.
        return (fillMode <= 2) && (fillMode >= 0) ? fillMode : 1;
    }

    /**
     * Reads a text element record from binary data.
     *
     * @param bytes Source byte array.
     * @param offset Starting offset in array.
     * @return configured PatternedCell instance.
     */
    protected PatternedCell readTextRecord(byte[] bytes, int offset)
    {
        // Record layout from offset: 32-bit value at 0, 16-bit value at 4, font id at 8, style
        // flags at 9 and colour index at 10.
        PatternedCell elem = new PatternedCell(ByteReader.readInt32(bytes, offset));

        elem.setField(BitUtils.toInt(Integer.valueOf(ByteReader.readInt16(bytes, offset + 4)), 8) + 188743680);

        int fontId = BitUtils.toInt(bytes[(offset + 8)], 6);

        // If the font id is unknown, the element is still returned, but without colour, font
        // family, style or size.
        if (getEntries().containsKey(Integer.valueOf(fontId)))
        {
            Style fontDesc = new Style((Style)getEntries()
                    .get(Integer.valueOf(fontId)), ByteReader.maskFlags(bytes[(offset + 9)]));

            // Only the low four bits of the colour byte select the colour, so 0x1A gives index 10.
            elem.setColor(ColorIndex.fromIndex(BitUtils.toInt(bytes[(offset + 10)], 6) & 0xF).toColor());
            elem.setFontFamily(fontDesc.getFamily());
            elem.setFontStyle(fontDesc.getFontStyle());
            elem.setSizeInPoints(fontDesc.getSizeInPoints());
        }

        return elem;
    }

    /**
     * Reads display settings with their recurring interval and hands them to the owner.
     *
     * @param bytes Source byte array containing the settings.
     */
    protected void readCalendar(byte[] bytes)
    {
        // Every value sits at an even offset from 2 onward and is read from a single byte. A flag
        // counts as set when its byte is non-zero.
        GanttDisplaySettings timeline = new GanttDisplaySettings();
        RecurringInterval cal = new RecurringInterval();

        timeline.setCalendar(cal);
        timeline.setDisplayAtCurrentDate(BitUtils.toInt(bytes[2], 6) != 0);
        timeline.setDisplayAtRecurringIntervals(BitUtils.toInt(bytes[4], 6) != 0);
        cal.setInterval(BitUtils.toInt(bytes[6], 6));
        cal.setDailyDayNumber(BitUtils.toInt(bytes[8], 6));
        cal.setDailyWorkday(BitUtils.toInt(bytes[10], 6) != 0);
        cal.setWeeklyWeekNumber(BitUtils.toInt(bytes[12], 6));

        // Bytes 14 to 26 are seven day flags. Each non-zero one adds its day number, 1 to 7, to
        // the recurring interval, so flags set at bytes 14 and 18 give days 1 and 3.
        if (BitUtils.toInt(bytes[14], 6) != 0)
        {
            cal.snapshot().add(1);
        }

        if (BitUtils.toInt(bytes[16], 6) != 0)
        {
            cal.snapshot().add(2);
        }

        if (BitUtils.toInt(bytes[18], 6) != 0)
        {
            cal.snapshot().add(3);
        }

        if (BitUtils.toInt(bytes[20], 6) != 0)
        {
            cal.snapshot().add(4);
        }

        if (BitUtils.toInt(bytes[22], 6) != 0)
        {
            cal.snapshot().add(5);
        }

        if (BitUtils.toInt(bytes[24], 6) != 0)
        {
            cal.snapshot().add(6);
        }

        if (BitUtils.toInt(bytes[26], 6) != 0)
        {
            cal.snapshot().add(7);
        }

        cal.setMonthlyDayMonthNumber(BitUtils.toInt(bytes[28], 6));
        cal.setWeeklyWeekNumber(BitUtils.toInt(bytes[30], 6));
        cal.setMonthlyDay(BitUtils.toInt(bytes[32], 6) != 0);
        cal.setMonthlyDayDayNumber(BitUtils.toInt(bytes[34], 6));
        cal.setMonthlyFirstLastDay(BitUtils.toInt(bytes[36], 6));
        cal.setMonthlyFirstLastMonthNumber(BitUtils.toInt(bytes[38], 6));
        cal.setMonthlyFirstLast(BitUtils.toInt(bytes[40], 6) != 0);
        timeline.setBeginAtProjectStart(BitUtils.toInt(bytes[44], 6) != 0);
        // The date at offset 46 is resolved against the owner's date base, so getOwner() must be
        // set before this runs.
        timeline.applyStyleTo(ByteReader.readDateTime(bytes, 46, getOwner().getDateBase()).toDate());
        timeline.setDisplaySelected(BitUtils.toInt(bytes[48], 6) != 0);
        // This flag is inverted: a zero byte means true.
        timeline.isBaselinePlan(BitUtils.toInt(bytes[52], 6) == 0);
        timeline.setShowDate(BitUtils.toInt(bytes[56], 6) != 0);
        timeline.setDateFormat(BitUtils.toInt(Integer.valueOf(ByteReader.readInt16(bytes, 58)), 8));
        // The line style is null when the font id at offset 60 is unknown.
        timeline.setLineStyle(readFontDescriptor(bytes, 60));
        // The settings reach the owner only after every field is filled.
        getOwner().setGanttDisplaySettings(timeline);
    }
}
