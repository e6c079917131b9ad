/*
 * Reads a record of mixed shorts and ints: flags, width and height as shorts, an enabled int,
 * three ints X, Y and Z, short mode and style, and then start and end points through PointReader.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.engine.rendering.imaging.core.formats.graphics.vector.metafile.emf.plus.objects.Record;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.system.io.StreamReader;

class RecordReader {
    public static Record readRecord(StreamReader reader) {
        Record record = new Record();
        record.setFlags(reader.readShort());
        record.setWidth(reader.readShort());
        record.setHeight(reader.readShort());
        // Only a strictly positive int counts as enabled; zero and any negative value, including
        // one with the top bit set, give false.
        record.setEnabled(reader.readInt() > 0);
        record.setX(reader.readInt());
        record.setY(reader.readInt());
        record.setZ(reader.readInt());
        record.setMode(reader.readShort());
        record.setStyle(reader.readShort());
        record.setStartPoint(PointReader.readPoint(reader).getValue());
        record.setEndPoint(PointReader.readPoint(reader).getValue());
        return record;
    }
}
