package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.engine.fields.runtime.WorkbookRecord.BitUtils;
import com.belvovio.comparison.internal.core.engine.fields.runtime.Geometry.CellAnchor;
import com.belvovio.comparison.internal.core.engine.fields.runtime.Geometry.Coordinate;

/**
 * Static parsers for two binary record layouts: a series of dated intervals and a series of dated
 * values.
 */
class BinaryRecordParser {

    /**
     * Parses a record of dated intervals into a {@link PathNode} with one child per interval. The item
     * count is read at offset 0, the record-level spans at offsets 8 and 20, and the items start at
     * offset 44, 20 bytes apart.
     */
    static PathNode parseSeriesData(byte[] data) {
        PathNode root = new PathNode();

        // Null or one-byte input gives an empty root with no children and no spans.
        if (data == null || data.length < 2)
            return root;

        // Number of child intervals, read from the first field.
        int itemCount = BitUtils.extractBits(ByteReader.readInt16(data, 0), 8);

        // Item i starts at 44 + 20*i, so the third item (i = 2) starts at 84. Each item holds a
        // date at +0, a duration span at +4 and a span at +12.
        int offset = 44;
        int length = data.length;

        // Input of 48 bytes or less returns the root without its record-level spans.
        if (length - offset <= 4)
            return root;

        // Record-level spans, applied to the root after the items.
        CellAnchor leftDuration = ByteReader.readDurationSpan(data, 8).toCellAnchor();

        CellAnchor rightCell = ByteReader.readSpan(data, 20).toCellAnchor();

        // The loop stops at the count or when no 4-byte date fits at the current offset.
        for (int i = 0; i < itemCount && offset + 4 <= length; i++) {
            Coordinate date = ByteReader.readDate(data, offset).toCoordinate();

            // The root's timing comes from the first date before the sentinel check, so a leading
            // sentinel still sets it.
            if (i == 0)
                root.copyTimingInto(date.toCoordinate());

            // Bail on the calendar sentinel date (no more real items after it).
            if (Coordinate.isSentinel(date, new Coordinate(2049, 12, 31)))
                break;

            CellAnchor intervalLeft = new CellAnchor();
            // If the 8-byte duration span is cut off, the interval keeps a default left anchor.
            if (offset + 12 <= length) {
                ByteReader.readDurationSpan(data, offset + 4).copyInto(intervalLeft);
            }

            CellAnchor intervalRight = new CellAnchor();
            // An item short of its 16 bytes adds no child.
            if (offset + 16 <= length) {
                ByteReader.readSpan(data, offset + 12).copyInto(intervalRight);

                PathNode intervalNode = new PathNode();
                intervalNode.copyTimingInto(date.toCoordinate());
                intervalNode.copyCostInto(intervalRight.toCellAnchor());
                intervalNode.copyLocalCostInto(intervalLeft.toCellAnchor());

                root.getChildren().add(intervalNode);

                offset += 20;
            }
        }

        // These spans were read before the loop, so the items cannot change them.
        root.copyCostInto(rightCell.toCellAnchor());
        root.copyLocalCostInto(leftDuration.toCellAnchor());

        return root;
    }

    /**
     * Parses a record of dated values into a {@link LineNode} with one child per value. Items start at
     * offset 32, 20 bytes apart; the root takes the last value, the first date and the span from the
     * first to the last date.
     */
    static LineNode parseValueSeriesData(byte[] data) {
        LineNode root = new LineNode();

        // Null or one-byte input gives a root with the default value and timing.
        if (data == null || data.length < 2)
            return root;

        int itemCount = BitUtils.extractBits(ByteReader.readInt16(data, 0), 8);

        // Item i starts at 32 + 20*i. The date is at +0 and the double value at +12.
        int offset = 32;
        int length = data.length;

        double lastValue = 0d;
        Coordinate firstDate = new Coordinate();
        Coordinate lastDate = new Coordinate();

        for (int i = 0; i < itemCount && offset + 4 <= length; i++) {
            Coordinate date = ByteReader.readDate(data, offset).toCoordinate();

            // The first date is taken before the sentinel check, so a leading sentinel still
            // becomes the root's timing.
            if (i == 0)
                date.copyTo(firstDate);

            // Bail on the calendar sentinel date (no more real items after it).
            if (Coordinate.isSentinel(date, new Coordinate(2049, 12, 31)))
                break;

            double value = 0d;

            if (offset + 12 <= length) {
                value = ByteReader.readDouble(data, offset + 12);
                lastValue = value;

                date.copyTo(lastDate);

                LineNode intervalNode = new LineNode();
                intervalNode.copyTimingInto(date.toCoordinate());
                intervalNode.setValue(value);

                root.getChildren().add(intervalNode);

                offset += 20;
            }
        }

        // With no complete items, the value stays 0 and both dates keep their defaults.
        root.setValue(lastValue);
        root.copyTimingInto(firstDate.toCoordinate());
        root.copyCostInto(Coordinate.durationBetween(lastDate, firstDate).toCellAnchor());

        return root;
    }
}
