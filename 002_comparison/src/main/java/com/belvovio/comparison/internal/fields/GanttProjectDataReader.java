/*
 * Fills the owner's Gantt view settings from several binary blocks. Each overridden hook reads
 * fixed offsets from the array it receives and stores the results on getOwner(): gridlines, text
 * styles, timescale tiers, bar flags, progress-line display options, filters, field styles and bar
 * styles. Bar-style blocks are handed to a GanttItemDecoder. Font references in style records are
 * looked up through getEntries(); an index not found there drops the text style, or leaves the
 * field style without a font.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.project.schedule.common.collections.IndexTable;
import com.belvovio.comparison.internal.core.project.schedule.common.drawing.FontInfo;
import com.belvovio.comparison.internal.core.project.schedule.common.drawing.Style;
import com.belvovio.comparison.internal.core.project.schedule.common.lang.BitUtils;
import com.belvovio.comparison.internal.core.project.schedule.common.util.ItemPredicate;

class GanttProjectDataReader extends ProjectDataReader {
    /**
     * One decoder serves both readFieldsC and readFieldsD; decodeItems replaces its stored list on
     * each call whose count is not negative.
     */
    private ItemDecoder itemDecoder = new GanttItemDecoder();

    public GanttProjectDataReader(byte[] header, byte[] body, IndexTable<Integer, byte[]> gantt) {
        super(header, body, gantt);
    }

    @Override
    protected void readHeader(byte[] data) {
        // Gridline records sit 30 bytes apart from 667 to 1027. The second argument is the type
        // code, which does not follow record order, so each offset must stay paired with its type
        // as written.
        this.getOwner().getItems().addItem(readGridline(data, 667, 3));
        this.getOwner().getItems().addItem(readGridline(data, 697, 4));
        this.getOwner().getItems().addItem(readGridline(data, 727, 7));
        this.getOwner().getItems().addItem(readGridline(data, 757, 8));
        this.getOwner().getItems().addItem(readGridline(data, 787, 1));
        this.getOwner().getItems().addItem(readGridline(data, 817, 2));
        this.getOwner().getItems().addItem(readGridline(data, 847, 0));
        this.getOwner().getItems().addItem(readGridline(data, 877, 9));
        this.getOwner().getItems().addItem(readGridline(data, 907, 13));
        this.getOwner().getItems().addItem(readGridline(data, 937, 14));
        this.getOwner().getItems().addItem(readGridline(data, 967, 10));
        this.getOwner().getItems().addItem(readGridline(data, 997, 11));
        this.getOwner().getItems().addItem(readGridline(data, 1027, 12));
    }

    @Override
    protected void readFlags(byte[] data) {
        // Seventeen text-style records sit 32 bytes apart from 26 to 538, and each is tagged with
        // a fixed item type for its offset.
        this.getOwner().getStyles().addItem(readTextStyle(data, 26, 12));
        this.getOwner().getStyles().addItem(readTextStyle(data, 58, 0));
        this.getOwner().getStyles().addItem(readTextStyle(data, 90, 2));
        this.getOwner().getStyles().addItem(readTextStyle(data, 122, 1));
        this.getOwner().getStyles().addItem(readTextStyle(data, 154, 5));
        this.getOwner().getStyles().addItem(readTextStyle(data, 186, 3));
        this.getOwner().getStyles().addItem(readTextStyle(data, 218, 9));
        this.getOwner().getStyles().addItem(readTextStyle(data, 250, 8));
        this.getOwner().getStyles().addItem(readTextStyle(data, 282, 15));
        this.getOwner().getStyles().addItem(readTextStyle(data, 314, 16));
        this.getOwner().getStyles().addItem(readTextStyle(data, 346, 17));
        this.getOwner().getStyles().addItem(readTextStyle(data, 378, 13));
        this.getOwner().getStyles().addItem(readTextStyle(data, 410, 14));
        this.getOwner().getStyles().addItem(readTextStyle(data, 442, 18));
        this.getOwner().getStyles().addItem(readTextStyle(data, 474, 19));
        this.getOwner().getStyles().addItem(readTextStyle(data, 506, 20));
        this.getOwner().getStyles().addItem(readTextStyle(data, 538, 7));
        // readTextStyle returns null when its font entry is missing, so nulls are removed after
        // all the adds; the list then holds only resolved styles and may have fewer than
        // seventeen.
        this.getOwner().getStyles().removeWhere(new ItemPredicate<CellStyle>() {
            @Override
            public boolean matches(CellStyle style) {
                return style == null;
            }
        });
    }

    @Override
    protected void readBody(byte[] data) {
        // One flag byte serves both tiers: bits 1 and 8 give ticks and fiscal year for the first
        // tier, and bits 2 and 16 do the same for the second.
        byte flag = data[1086];
        AxisOptions options = new AxisOptions();
        options.setShowTicks((BitUtils.toInt(Byte.valueOf(flag), 6) & 1) != 0);
        options.setUsesFiscalYear((BitUtils.toInt(Byte.valueOf(flag), 6) & 8) != 0);
        options.setUnit(BitUtils.toInt(Byte.valueOf(data[1152]), 6));
        options.setCount(BitUtils.toInt(Byte.valueOf(data[1156]), 6));
        options.setLabel(BitUtils.toInt(Integer.valueOf(ByteReader.readShort(data, 1160)), 8));
        options.setAlignment(toAlignment(BitUtils.toInt(Byte.valueOf(data[1166]), 6)));
        getOwner().setFirstTier(options);

        options = new AxisOptions();
        options.setShowTicks(
                (BitUtils.toInt(Byte.valueOf(flag), 6) & 2) != 0);
        options.setUsesFiscalYear((BitUtils.toInt(Byte.valueOf(flag), 6) & 16) != 0);
        options.setUnit(BitUtils.toInt(Byte.valueOf(data[1154]), 6));
        options.setCount(BitUtils.toInt(Byte.valueOf(data[1158]), 6));
        options.setLabel(BitUtils.toInt(Integer.valueOf(ByteReader.readShort(data, 1162)), 8));
        options.setAlignment(toAlignment(BitUtils.toInt(Byte.valueOf(data[1164]), 6)));
        getOwner().setSecondTier(options);

        // 41361 is the highest index read for the third tier, so shorter buffers leave the third
        // tier unset instead of reading past the end.
        if (data.length > 41361) {
            options = new AxisOptions();
            options.setShowTicks(data[41349] != 0);
            options.setUsesFiscalYear((data[41361] & 1) != 0);
            // Third-tier unit and count are taken from the raw signed byte, unlike the first two
            // tiers.
            options.setUnit(data[41311]);
            options.setCount(data[41313]);
            options.setLabel(ByteReader.readShort(data, 41315));
            options.setAlignment(toAlignment(BitUtils.toInt(Byte.valueOf(data[41317]), 6)));
            getOwner().setThirdTier(options);
        }
    }

    @Override
    protected void readFooter(byte[] data) {
        // Each of these display flags is true when its byte is non-zero.
        getOwner().setShowDrawings(BitUtils.toInt(Byte.valueOf(data[2237]), 6) != 0);
        getOwner().setBarRounding(BitUtils.toInt(Byte.valueOf(data[2239]), 6) != 0);
        getOwner().setShowBarSplits(BitUtils.toInt(Byte.valueOf(data[2241]), 6) != 0);
        getOwner().setRollUpGanttBars(BitUtils.toInt(Byte.valueOf(data[2251]), 6) != 0);
        getOwner().setHideRollupBarsWhenSummaryExpanded(BitUtils.toInt(Byte.valueOf(data[2253]), 6) != 0);
        getOwner().setBarSize(BitUtils.toInt(Byte.valueOf(data[2244]), 6));
        getOwner().setColor(ByteReader.readColorValue(data, 2223).toColor());
    }

    @Override
    protected void readCalendar(byte[] data) {
        // The base calendar is read first; the display settings object fetched afterwards is
        // changed in place.
        super.readCalendar(data);

        GanttDisplaySettings options = getOwner().getDisplaySettings();
        options.setLineColor(ByteReader.readColorValue(data, 92).toColor());
        options.setLinePattern(BitUtils.toInt(Byte.valueOf(data[104]), 6));
        options.setProgressPointColor(ByteReader.readColorValue(data, 105).toColor());
        options.setProgressPointShape(BitUtils.toInt(Byte.valueOf(data[117]), 6));
        options.setOtherLineColor(ByteReader.readColorValue(data, 118).toColor());
        options.setOtherLinePattern(BitUtils.toInt(Byte.valueOf(data[130]), 6));
        options.setOtherProgressPointColor(ByteReader.readColorValue(data, 131).toColor());
        options.setOtherProgressPointShape(BitUtils.toInt(Byte.valueOf(data[143]), 6));

        // The style-item count is the short at offset 50, and entries are two bytes each from
        // offset 144. The loop also stops at the end of the array, so a count larger than the data
        // allows yields fewer items.
        int count = BitUtils.toInt(Integer.valueOf(ByteReader.readShort(data, 50)), 8);
        if (count > 0) {
            for (int i = 0, pos = 144; i < count && pos < data.length; i++, pos += 2) {
                options.getStyleItems().addItem(ByteReader.readField(data, pos, getOwner().getDefaultRules())
                        .getValue());
            }
        }
    }

    @Override
    protected void readFieldsA(byte[] data) {
        // Filter records start at 16; each record's total length is the short at pos+4, and its
        // criterion starts at pos+12.
        int limit = BitUtils.toInt(Integer.valueOf(ByteReader.readShort(data, 8)), 8);
        int pos = 16;
        ChainedRecordReader record_size_reader = new RecordSizeReader(getOwner().getDefaultRules());
        for (int index = 0; index < limit; index++) {
            int len = BitUtils.toInt(Integer.valueOf(ByteReader.readShort(data, pos + 4)), 8);
            // A zero length ends parsing; without this check pos would never advance.
            if (len == 0) {
                break;
            }
            Criterion criterion = record_size_reader.readCriterion(data, pos + 12, -1);
            if (criterion != null) {
                ReportFilter rf = new ReportFilter();
                // Filters are numbered by record position starting at 1, so a record with a null
                // criterion leaves a gap: if record 2 has none, the filters are 1 and 3.
                rf.setIndex(index + 1);
                rf.setCriterion(criterion);
                getOwner().getFilters().addFilter(rf);
            }
            pos += len;
        }
    }

    @Override
    protected void readFieldsB(byte[] data) {
        // Field-style records are 44 bytes each; a trailing partial record is ignored.
        int count = data.length / 44;
        int pos = 0;
        for (int i = 0; i < count; i++) {
            getOwner().getFields().addItem(readFieldStyle(data, pos));
            pos += 44;
        }
    }

    @Override
    public void readFieldsC(byte[] data) {
        getOwner().setBarStyles(itemDecoder.decodeItems(data));
    }

    @Override
    public void readFieldsD(byte[] data) {
        getOwner().setExtraBarStyles(itemDecoder.decodeAltItems(data));
    }

    @Override
    protected void initOffsets() {
        super.initOffsets();
        // The base offsets are set up first, then this reader's layout value is marked.
        this.markLayout(574619656);
    }

    @Override
    protected Gridline readGridline(byte[] data, int offset, int position) {
        Gridline result = new Gridline();
        result.setType(position);
        result.setNormalColor(ByteReader.readColorValue(data, offset).toColor());
        // Pattern, interval and interval pattern are single bytes at +13, +14 and +15, after the
        // normal color at the record start; the interval color follows at +16.
        result.setNormalPattern(BitUtils.toInt(Byte.valueOf(data[offset + 13]), 6));
        result.setInterval(BitUtils.toInt(Byte.valueOf(data[offset + 14]), 6));
        result.setIntervalPattern(BitUtils.toInt(Byte.valueOf(data[offset + 15]), 6));
        result.setIntervalColor(ByteReader.readColorValue(data, offset + 16).toColor());
        return result;
    }

    @Override
    protected CellStyle readTextStyle(byte[] data, int offset, int position) {
        CellStyle result = new CellStyle();
        result.setItemType(position);
        // The byte at offset is a font index; when getEntries() has no such entry this returns
        // null, and readFlags then discards the style.
        if (!getEntries().hasEntry(BitUtils.toInt(Byte.valueOf(data[offset]), 6)))
            return null;
        Style source_style = (Style)getEntries().getEntry(BitUtils.toInt(Byte.valueOf(data[offset]),
                6));
        // Family and size come from the shared font entry; style bits, colors and background
        // pattern come from this record.
        result.setFont(new FontInfo(source_style.getFamily()));
        result.setSizeInPoints(source_style.getSizeInPoints());
        result.setFontStyle(ByteReader.toFontStyle(data[offset + 3]));
        result.setColor(ByteReader.readColorValue(data, offset + 4).toColor());
        result.setBackgroundColor(ByteReader.readColorValue(data, offset + 16).toColor());
        result.setBackgroundPattern(BitUtils.toInt(Integer.valueOf(ByteReader.readShort(data, offset + 28)), 8));
        return result;
    }

    @Override
    protected PatternedCell readFieldStyle(byte[] data, int offset) {
        // The record's first int goes to the constructor; the field number is the short at +4 plus
        // a fixed constant.
        PatternedCell result = new PatternedCell(ByteReader.readInt(data, offset));
        result.setField(BitUtils.toInt(Integer.valueOf(ByteReader.readShort(data, offset + 4)),
                8) + 188743680);
        int eid = BitUtils.toInt(Byte.valueOf(data[offset + 8]), 6);
        // Font, font style, size and foreground color are set only when the font index at +8
        // resolves; background color at +24 and pattern at +36 are always set.
        if (getEntries().hasEntry(eid)) {
            Style eto = new Style((Style)getEntries().getEntry(Integer.valueOf(eid)), ByteReader.toFontStyle(data[offset + 11]));
            result.setColor(ByteReader.readColorValue(data, offset + 12).toColor());
            result.setFont(eto.toFont());
            result.setFontStyle(eto.getFontStyle());
            result.setSizeInPoints(eto.getSizeInPoints());
        }
        result.setBackgroundColor(ByteReader.readColorValue(data, offset + 24).toColor());
        result.setBackgroundPattern(BitUtils.toInt(Integer.valueOf(ByteReader.readShort(data, offset + 36)), 8));
        return result;
    }
}
