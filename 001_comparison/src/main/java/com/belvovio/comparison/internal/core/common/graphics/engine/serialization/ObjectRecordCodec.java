/*
 * Reads and writes an ObjectRecord as a fixed sequence: a ContentSource header, twelve ints and
 * floats of layout settings, the tab stop and range counts, and then the items handled by
 * ItemsCodec. The field order in readObjectRecord and writeObjectRecord must match exactly, since
 * nothing in the stream labels the fields. Both counts must be set on the record before ItemsCodec
 * runs, because it reads them from the record to know how many positions and records follow.
 */
package com.belvovio.comparison.internal.core.common.graphics.engine.serialization;

import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.common.graphics.engine.primitives.IntConverter;
import com.belvovio.comparison.internal.core.common.graphics.engine.records.ObjectRecord;

public final class ObjectRecordCodec {
    public static ObjectRecord readObjectRecord(ByteStreamReader stream) {
        ObjectRecord objectRecord = new ObjectRecord();
        objectRecord.setHeader(ContentSource.read(stream));
        // Flags are held as a long. The int is sign-extended here and cast back to int on write,
        // so all 32 bits survive a round trip.
        objectRecord.setFlags((long) stream.readInt());
        // Language and digit language pass through IntConverter.convert on read, but on write they
        // are output as the getters return them.
        objectRecord.setLanguage(IntConverter.convert(stream.readInt()));
        objectRecord.setAlignment(stream.readInt());
        objectRecord.setLineAlignment(stream.readInt());
        objectRecord.setDigitSubstitution(stream.readInt());
        objectRecord.setDigitLanguage(IntConverter.convert(stream.readInt()));
        objectRecord.setFirstTabOffset(stream.readFloat());
        objectRecord.setHotkeyPrefix(stream.readInt());
        objectRecord.setLeadingMargin(stream.readFloat());
        objectRecord.setTrailingMargin(stream.readFloat());
        objectRecord.setTracking(stream.readFloat());
        objectRecord.setTrimming(stream.readInt());
        objectRecord.setTabStopCount(stream.readInt());
        objectRecord.setRangeCount(stream.readInt());
        // Items are read last, only after both counts have been stored on the record.
        objectRecord.setItems(ItemsCodec.readItems(objectRecord, stream));
        return objectRecord;
    }

    public static void writeObjectRecord(ObjectRecord objectRecord,
            BinaryWriter writer) {
        ContentSource.write(objectRecord.getHeader(), writer);
        writer.writeInt((int) objectRecord.getFlags());
        writer.writeInt(objectRecord.getLanguage());
        writer.writeInt(objectRecord.getAlignment());
        writer.writeInt(objectRecord.getLineAlignment());
        writer.writeInt(objectRecord.getDigitSubstitution());
        writer.writeInt(objectRecord.getDigitLanguage());
        writer.writeFloat(objectRecord.getFirstTabOffset());
        writer.writeInt(objectRecord.getHotkeyPrefix());
        writer.writeFloat(objectRecord.getLeadingMargin());
        writer.writeFloat(objectRecord.getTrailingMargin());
        writer.writeFloat(objectRecord.getTracking());
        writer.writeInt(objectRecord.getTrimming());
        writer.writeInt(objectRecord.getTabStopCount());
        writer.writeInt(objectRecord.getRangeCount());
        ItemsCodec.writeItems(objectRecord.getItems(), objectRecord, writer);
    }

    private ObjectRecordCodec() {
    }
}
