/*
 * Reads and writes the variable part of an ObjectRecord. The tab stop count and range count,
 * already stored on the header, decide what follows: that many positions through PositionCodec,
 * then that many records through BaseRecord.
 */
package com.belvovio.comparison.internal.core.common.graphics.engine.serialization;

import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.common.graphics.engine.geometry.PositionCodec;
import com.belvovio.comparison.internal.core.common.graphics.engine.records.ItemRecord;
import com.belvovio.comparison.internal.core.common.graphics.engine.records.ObjectRecord;
import com.belvovio.comparison.internal.core.common.graphics.engine.records.RecordItems;

public final class ItemsCodec {
    public static RecordItems readItems(ObjectRecord header, ByteStreamReader stream) {
        RecordItems items = new RecordItems();
        // Positions must come before the range records, both here and in writeItems, because the
        // stream has no markers between them.
        if (header.getTabStopCount() > 0) {
            items.setPositions(PositionCodec.readPositions(header.getTabStopCount(), stream));
        }
        // With zero ranges, records stays as the RecordItems constructor left it.
        if (header.getRangeCount() > 0) {
            ItemRecord[] records = new ItemRecord[header.getRangeCount()];
            for (int i = 0; i < records.length; i++) {
                records[i] = BaseRecord.read(stream);
            }
            items.setRecords(records);
        }
        return items;
    }

    public static void writeItems(RecordItems items, ObjectRecord header, BinaryWriter writer) {
        // The header counts, not the array lengths, decide what is written, so the counts and
        // arrays must agree or the output will not read back the same.
        if (header.getTabStopCount() > 0) {
            PositionCodec.writePositions(items.getPositions(), writer);
        }
        if (header.getRangeCount() > 0) {
            for (ItemRecord record : items.getRecords()) {
                BaseRecord.write(record, writer);
            }
        }
    }

    private ItemsCodec() {
    }
}
