/*
 * Extends the project record reader so that, after the inherited properties, it reads an integer,
 * several durations and a scaled number at offsets taken from a FieldSpecTable. It also reads one
 * header flag.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.c.a.t.util.conversion.TypeConverter;
import com.belvovio.comparison.internal.c.a.t.util.lang.LongMath;

class FormatRecordReader extends ProjectRecordReader {
    public FormatRecordReader(ProjectModel reader) {
        super(reader);
    }

    @Override
    protected void addRecord() {
        // readProperties casts the field map to FieldSpecTable, so this must have run first.
        setFieldMap(new FieldSpecTable());
    }

    @Override
    protected void readProperties(ResourceAssignment writer, byte[] buffer) {
        super.readProperties(writer, buffer);

        FieldSpecTable indexTable = TypeConverter.tryCast(getFieldMap(), FieldSpecTable.class);

        writer.set(TypeCodeTable.integerCode62, ByteReader.readInt32(buffer, indexTable.getOffset(114)));

        writer.set(TypeCodeTable.objectCode23, IsoDuration.ofMillis(getDurationFactory(), ByteReader.readDouble(buffer, indexTable.getOffset(115))).copy());
        writer.set(TypeCodeTable.objectCode39, getDurationFactory().create(ByteReader.readDurationSpan(buffer, indexTable.getOffset(73)).toRawValue()).copy());
        writer.set(TypeCodeTable.objectCode50, getDurationFactory().create(ByteReader.readDurationSpan(buffer, indexTable.getOffset(70)).toRawValue()).copy());
        // The stored double is divided by 10000 and rounded to two places, so a stored 12345 gives
        // 1.2345 and then 1.23.
        writer.set(TypeCodeTable.numberCode47, Double.valueOf(LongMath.round(ByteReader.readDouble(buffer, indexTable.getOffset(69)) / 10000d, 2)));
        writer.set(TypeCodeTable.objectCode9, getDurationFactory().create(ByteReader.readDurationSpan(buffer, indexTable.getOffset(71)).toRawValue()).copy());
    }

    @Override
    protected void readHeader(ResourceAssignment writer, byte[] buffer) {
        // Reads the flag through ValueEntry(8, 16) and stores it as rProperty92 of the
        // docKindCode2 item.
        ValueEntry id24 = new ValueEntry(8, 16);
        writer.get(TypeCodeTable.docKindCode2).set(AttrKeys.rProperty92, new FlagValue(id24.read(buffer)));
    }

}
