/*
 * Decodes stored Gantt chart view settings into the owner object supplied by ProjectDataReader,
 * each overridden hook reading one byte block at fixed offsets. Single bytes become flags, sizes,
 * unit codes or color-table indices, 16-bit values become labels or counts, and longer runs go to
 * readPattern, readFontRun, readTextRecord, a chained entry reader or the shared item decoder.
 * readBody also pulls in the optional timescale record from the data map, and readCalendar runs
 * the inherited calendar reading before adding its own line formats and style items.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.support.ParseHelpers.Predicate;
import com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils;
import com.belvovio.comparison.internal.fields.support.collections.IndexTable;

/**
 * Reads the Gantt chart view settings from their binary records.
 */
class GanttChartReader extends ProjectDataReader {
    /**
     * One decoder instance serves both readFieldsC and readFieldsD.
     */
    private ItemDecoder stringDecoder = new BorderStyleReader();

    GanttChartReader(byte[] fileData, byte[] fixedData, IndexTable<Integer, byte[]> offset2Data) {
        super(fileData, fixedData, offset2Data);
    }

    @Override
    protected void readFooter(byte[] data) {
        // Each of these bytes is a flag, true for any nonzero value; bar size is read as a plain
        // number and the chart color as an index looked up in ColorTable. The block must reach
        // offset 1188.
        getOwner().setShowDrawings((BitUtils.toInt(data[1156], 6) != 0));
        getOwner().setBarRounding((BitUtils.toInt(data[1158], 6) != 0));
        getOwner().setShowBarSplits((BitUtils.toInt(data[1160], 6) != 0));
        getOwner().setRollUpGanttBars((BitUtils.toInt(data[1186], 6) != 0));
        getOwner().setHideRollupBarsWhenSummaryExpanded((BitUtils.toInt(data[1188], 6) != 0));
        getOwner().setBarSize(BitUtils.toInt(data[1163], 6));
        getOwner().setColor(ColorTable.colorOf(BitUtils.toInt(data[1153], 6)).toColor());
    }

    @Override
    protected void readHeader(byte[] data) {
        // Patterns sit every 10 bytes from offset 99; the second argument pairs each with an id
        // that does not follow byte order, so the list ends up in offset order, not id order.
        getOwner().getPatterns().add(readPattern(data, 99, 3));
        getOwner().getPatterns().add(readPattern(data, 109, 4));
        getOwner().getPatterns().add(readPattern(data, 119, 7));
        getOwner().getPatterns().add(readPattern(data, 129, 8));
        getOwner().getPatterns().add(readPattern(data, 139, 1));
        getOwner().getPatterns().add(readPattern(data, 149, 2));
        getOwner().getPatterns().add(readPattern(data, 159, 0));
        getOwner().getPatterns().add(readPattern(data, 169, 9));
        getOwner().getPatterns().add(readPattern(data, 179, 13));
        getOwner().getPatterns().add(readPattern(data, 189, 14));
        getOwner().getPatterns().add(readPattern(data, 199, 10));
        getOwner().getPatterns().add(readPattern(data, 209, 11));
        getOwner().getPatterns().add(readPattern(data, 219, 12));
    }

    @Override
    protected void readFlags(byte[] data) {
        // Seventeen font runs sit every 4 bytes from offset 26, each paired with its own id; runs
        // for which readFontRun returns null are removed afterwards, so the list may hold fewer
        // than 17.
        getOwner().getTextStyles().add(readFontRun(data, 26, 12));
        getOwner().getTextStyles().add(readFontRun(data, 30, 0));
        getOwner().getTextStyles().add(readFontRun(data, 34, 2));
        getOwner().getTextStyles().add(readFontRun(data, 38, 1));
        getOwner().getTextStyles().add(readFontRun(data, 42, 5));
        getOwner().getTextStyles().add(readFontRun(data, 46, 3));
        getOwner().getTextStyles().add(readFontRun(data, 50, 9));
        getOwner().getTextStyles().add(readFontRun(data, 54, 8));
        getOwner().getTextStyles().add(readFontRun(data, 58, 15));
        getOwner().getTextStyles().add(readFontRun(data, 62, 16));
        getOwner().getTextStyles().add(readFontRun(data, 66, 17));
        getOwner().getTextStyles().add(readFontRun(data, 70, 13));
        getOwner().getTextStyles().add(readFontRun(data, 74, 14));
        getOwner().getTextStyles().add(readFontRun(data, 78, 18));
        getOwner().getTextStyles().add(readFontRun(data, 82, 19));
        getOwner().getTextStyles().add(readFontRun(data, 86, 20));
        getOwner().getTextStyles().add(readFontRun(data, 90, 7));
        getOwner().getTextStyles().removeAll(new Predicate<CellStyle>() {
            @Override
            public boolean test(CellStyle entity) {
                return entity == null;
            }
        });
    }

    @Override
    protected void readBody(byte[] data) {
        // One flag byte serves both axes: bits 0x01 and 0x08 set the left axis's ticks and fiscal
        // year, bits 0x02 and 0x10 the right axis's.
        byte axisFlags = data[228];
        AxisOptions leftAxis = new AxisOptions();
        leftAxis.setShowTicks((BitUtils.toInt(axisFlags, 6) & 0x01) != 0);
        leftAxis.setUsesFiscalYear((BitUtils.toInt(axisFlags, 6) & 0x08) != 0);
        leftAxis.setUnit(BitUtils.toInt(data[242], 6));
        leftAxis.setCount(BitUtils.toInt(data[246], 6));
        leftAxis.setLabel(BitUtils.toInt(ByteReader.readInt16(data, 250), 8));
        // Alignment is stored offset by 32 and then passed through clampRange; a stored 33 gives 1
        // before clamping.
        leftAxis.setAlignment(clampRange(BitUtils.toInt(data[256], 6) - 32));
        getOwner().setLeftAxis(leftAxis);

        AxisOptions rightAxis = new AxisOptions();
        rightAxis.setShowTicks((BitUtils.toInt(axisFlags, 6) & 0x02) != 0);
        rightAxis.setUsesFiscalYear((BitUtils.toInt(axisFlags, 6) & 0x10) != 0);
        rightAxis.setUnit(BitUtils.toInt(data[244], 6));
        rightAxis.setCount(BitUtils.toInt(data[248], 6));
        rightAxis.setLabel(BitUtils.toInt(ByteReader.readInt16(data, 252), 8));
        rightAxis.setAlignment(clampRange(BitUtils.toInt(data[254], 6) - 32));
        getOwner().setRightAxis(rightAxis);

        // Runs after both axes are set and reads a separate record, not data.
        readOptionalTimescale();
    }

    /**
     * Reads the additional timescale tier, if its record is present.
     */
    private void readOptionalTimescale() {
        // The record is keyed by getDataKey in the shared data map; without it the owner's
        // optional timescale is left untouched.
        byte[] data = getDataMap().containsKey(getDataKey()) ? getDataMap().get(getDataKey()) : null;

        if (data == null) {
            return;
        }

        AxisOptions axis = new AxisOptions();
        axis.setShowTicks((BitUtils.toInt(data[48], 6)) != 0);
        axis.setUsesFiscalYear((BitUtils.toInt(data[60], 6)) != 0);
        axis.setUnit(BitUtils.toInt(data[30], 6));
        axis.setCount(BitUtils.toInt(data[32], 6));
        axis.setLabel(BitUtils.toInt(ByteReader.readInt16(data, 34), 8));
        // Here the stored alignment is offset by 20 rather than 32.
        axis.setAlignment(clampRange(BitUtils.toInt(data[36], 6) - 20));

        getOwner().setOptionalTimescale(axis);
    }

    @Override
    protected void readCalendar(byte[] data) {
        // The inherited calendar reading runs first; the line formats below come from bytes 64 to
        // 71, alternating a color index with a pattern or shape value.
        super.readCalendar(data);
        GanttDisplaySettings ganttDisplaySettings = getOwner().getDisplaySettings();

        ganttDisplaySettings.applyPrimaryLineFormat(ColorTable.colorOf(BitUtils.toInt(data[64], 6)).toColor());
        ganttDisplaySettings.setLinePattern(BitUtils.toInt(data[65], 6));
        ganttDisplaySettings.applySecondaryLineFormat(ColorTable.colorOf(BitUtils.toInt(data[66], 6)).toColor());
        ganttDisplaySettings.setProgressPointShape(BitUtils.toInt(data[67], 6));
        ganttDisplaySettings.applyTertiaryLineFormat(ColorTable.colorOf(BitUtils.toInt(data[68], 6)).toColor());
        ganttDisplaySettings.setOtherLinePattern(BitUtils.toInt(data[69], 6));
        ganttDisplaySettings.applyQuaternaryLineFormat(ColorTable.colorOf(BitUtils.toInt(data[70], 6)).toColor());
        ganttDisplaySettings.setOtherProgressPointShape(BitUtils.toInt(data[71], 6));

        // The style item count is a 16-bit value at offset 50, and items are 2-byte steps from
        // offset 72; reading stops at the block's end, so a count of 10 on an 80-byte block reads
        // only 4 items.
        int count = BitUtils.toInt(ByteReader.readInt16(data, 50), 8);
        if (count > 0) {
            int fixedDataOffset = 72; //0x48
            for (int i = 0; i < count; i++, fixedDataOffset += 2) {
                if (fixedDataOffset >= data.length) {
                    break;
                }
                ganttDisplaySettings.getStyleItems().add(
                        ByteReader.readDateTime(data, fixedDataOffset, getOwner().getContext()).getValue());
            }
        }
    }

    /**
     * Reads the filter entries; each entry starts with its own size.
     */
    @Override
    protected void readFieldsA(byte[] data) {
        // The entry count is a 16-bit value at offset 8 and entries start at 16; each entry's own
        // 16-bit size at its start moves ptr to the next one, and a zero size ends reading early.
        int itemCount = BitUtils.toInt(ByteReader.readInt16(data, 8), 8);
        int ptr = 16;

        ChainedRecordReader entryReader = new StandardEncryptionInfo(getOwner().getContext());
        for (int i = 0; i < itemCount; i++) {
            int size = BitUtils.toInt(ByteReader.readInt16(data, ptr), 8);
            if (size == 0) {
                break;
            }

            // The entry body starts 4 bytes into the entry, and its length argument comes from the
            // 16-bit value 12 bytes in.
            WildcardPattern node = entryReader.readEntry(data, ptr + 4,
                    BitUtils.toInt(ByteReader.readInt16(data, ptr + 12), 8));
            if (node != null) {
                ReportFilter config = new ReportFilter();
                // Uids follow the entry's position, not the count of filters added, so a null
                // entry leaves a gap: if the second entry yields null, the filters get uids 1 and
                // 3.
                config.setUid(i + 1);
                config.setParent(node);
                getOwner().getFilters().addItem(config);
            }

            ptr += size;
        }

    }

    /**
     * Reads the 16-byte text records.
     */
    @Override
    protected void readFieldsB(byte[] data) {
        // Bytes beyond the last whole 16-byte record are ignored; a 40-byte block gives 2 records.
        int count = data.length / 16;
        int ptr = 0;
        for (int i = 0; i < count; i++, ptr += 16) {
            getOwner().getTextRecords().add(
                    readTextRecord(data, ptr));
        }
    }

    @Override
    protected void readFieldsC(byte[] data) {
        getOwner().setItems(stringDecoder.decodeItems(data));
    }

    @Override
    protected void readFieldsD(byte[] data) {
        getOwner().setAltItems(stringDecoder.decodeAltItems(data));
    }

}
