/*
 * Reads an object record as an int size followed by path data, and rejects the record if reading
 * the path data went past that size.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.engine.rendering.imaging.core.formats.graphics.vector.metafile.emf.exceptions.FormatException;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.formats.graphics.vector.metafile.emf.plus.objects.ObjectRecord;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.system.io.StreamReader;

class ObjectReader {
    public static ObjectRecord readObject(StreamReader reader) {
        ObjectRecord objectRecord = new ObjectRecord();
        objectRecord.setSize(reader.readInt());

        long start = reader.getBaseStream().getPosition();
        objectRecord.setData(PathDataReader.readPathData(reader));
        // Only an overrun fails; for example, with size 16, reading 12 bytes passes and reading 20
        // throws. Bytes left over after the path data are not skipped here.
        if ((int)(reader.getBaseStream().getPosition() - start) > objectRecord.getSize())
            throw new FormatException("Stream position is out of object bounds.");

        return objectRecord;
    }
}
