/*
 * Builds four SpanResolver layers from records in a table of byte slices. For each layer it looks
 * up a record by a primary id, falls back to a second id, and throws LicenseException if neither
 * gives a non-empty slice. buildLayer scans that slice in 28-byte records twice: the first pass
 * fills the offset maps and a color map, the second gives each record a column and a bit. Once all
 * four are built, some row bounds are advanced, and more of them when the format version is 5 or
 * higher.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.collections.IntegerMap;
import com.belvovio.comparison.internal.parser.errors.LicenseException;

final class TableBuilder {
    public TableBuilder(ShapeType ctx) {
        this.context = ctx;
    }

    private final ShapeType context;

    public final FourSlotHolder buildLayers(IntegerMap<Integer, ByteSlice> entries) {
        // Versions 5 and up set this flag, which builds the text layer trimmed and advances two
        // more row bounds further down.
        boolean isLegacyFormat = context.getFormatVersion() >= 5;

        // Each later lookup reuses range, with copyTo overwriting it with the next record.
        ByteSlice range = findRecord(entries, 131092, 50331668).copy();
        if (!range.isNonEmpty()) {
            throw new LicenseException(StringDecoder2.decode(new byte[]{}));
        }
        SpanResolver mainRules = buildLayer(range.copy(), 188744823, 8, 8, false);

        findRecord(entries, 131093, 50331669).copyTo(range);
        if (!range.isNonEmpty()) {
            throw new LicenseException(StringDecoder2.decode(new byte[]{}));
        }
        SpanResolver secondaryRules = buildLayer(range.copy(), 205521624, 8, 8, false);

        findRecord(entries, 131095, 50331671).copyTo(range);
        if (!range.isNonEmpty()) {
            throw new LicenseException(StringDecoder2.decode(new byte[]{}));
        }
        // The text record is read before the line record, but the holder receives the layers in
        // the order main, secondary, text, line.
        SpanResolver textRules = buildLayer(range.copy(), 255853180, 8, 8, isLegacyFormat);

        findRecord(entries, 131094, 50331670).copyTo(range);
        if (!range.isNonEmpty()) {
            throw new LicenseException(StringDecoder2.decode(new byte[]{}));
        }
        SpanResolver lineRules = buildLayer(range.copy(), 222298139, 8, 8, false);

        // The secondary layer always moves by 1; when the flag is set, main also moves by 1 and
        // line by 2.
        secondaryRules.getRowBounds().advance(1);
        if (isLegacyFormat) {
            mainRules.getRowBounds().advance(1);
            lineRules.getRowBounds().advance(2);
        }

        return new FourSlotHolder(mainRules, secondaryRules, textRules, lineRules);
    }

    // Records are 28 bytes long; a row id equal to rowSentinel switches to the auxiliary maps.
    private SpanResolver buildLayer(ByteSlice cellsRange, int rowSentinel,
                                     int initialStartCol, int initialLastCol,
                                     boolean isTrimmed) {
        int currentPos = 0;

        OffsetTable mainTargetMap = new OffsetTable();
        OffsetTable auxTargetMap = new OffsetTable();
        OffsetTable currentMap = mainTargetMap;
        CharCodeMap colorIndex = new CharCodeMap();

        while (currentPos < cellsRange.size() - 1) {
            // Offsets within each 28-byte record: cell type at 4, layer byte at 6, row id at 12
            // and skip byte at 22.
            int rowId = BinaryValueConverter.readInt(cellsRange.copy(), currentPos + 12);
            int cellType = BinaryValueConverter.readUShort(cellsRange.copy(), currentPos + 4);
            byte layerIdx = cellsRange.byteAt(currentPos + 6);
            byte skipOffset = cellsRange.byteAt(currentPos + 22);

            currentPos += 28;

            // A cell type of 0xFFFF marks a color entry, which goes only to the color map and
            // never to the offset maps.
            boolean isSentinel = (cellType & 0xFFFF) == 0xFFFF;
            if (isSentinel) {
                setCellColor(layerIdx, colorIndex, rowId);
                continue;
            }

            // Once the sentinel row appears, it and every later row go to the auxiliary map;
            // nothing switches back.
            if (rowId == rowSentinel) {
                currentMap = auxTargetMap;
            }

            currentMap.addOffset(rowId, cellType & 0xFFFF, skipOffset & 0xFF);
        }

        IndexedRecordMap mainBuilder = new IndexedRecordMap(isTrimmed);
        IndexedRecordMap auxBuilder = new IndexedRecordMap();

        IndexedRecordMap currentBuilder = mainBuilder;
        int scanPos = 0;
        // In the second pass every record, color entries included, gets a one-bit flag, and eight
        // records fill one column. Example: starting at column 8, the ninth record lands in column
        // 9 with bit 0x01.
        int colIndex = initialStartCol;
        int bitPos = 0;

        while (scanPos < cellsRange.size() - 1) {
            int rowId = BinaryValueConverter.readInt(cellsRange.copy(), scanPos + 12);
            scanPos += 28;

            boolean isRowSwitch = rowId == rowSentinel;
            // The sentinel restarts numbering in the auxiliary builder at initialLastCol, bit 0.
            if (isRowSwitch) {
                currentBuilder = auxBuilder;
                colIndex = initialLastCol;
                bitPos = 0;
            }

            currentBuilder.addEntry(rowId, colIndex, (byte) (1 << bitPos));

            bitPos++;
            if (bitPos >= 8) {
                bitPos = 0;
                colIndex++;
            }
        }

        return new SpanResolver(mainBuilder, mainTargetMap, auxBuilder, auxTargetMap, colorIndex);
    }

    private void setCellColor(byte layerId, CharCodeMap idMap, int rowId) {
        // A zero layer byte adds no color entry.
        if ((layerId & 0xFF) == 0) {
            return;
        }

        // Product ids 4 and 7 store the layer byte; every other product maps the row id to itself.
        if (context.getProductId() != 4 && context.getProductId() != 7) {
            idMap.setValue(rowId, rowId);
        } else {
            idMap.setValue(rowId, layerId & 0xFF);
        }
    }

    private static ByteSlice findRecord(IntegerMap<Integer, ByteSlice> entries, int primaryId, int fallbackId) {
        ByteSlice[] result = new ByteSlice[1];
        result[0] = new ByteSlice();

        // The primary id wins when both ids are present, and ByteSlice.EMPTY is returned when
        // neither is.
        if (entries.tryGetValue(primaryId, result)) {
            return result[0];
        }
        if (entries.tryGetValue(fallbackId, result)) {
            return result[0];
        }

        return ByteSlice.EMPTY;
    }
}
