/*
 * Reads a Style record made of three 32-bit values, a rectangle and getItemCount entries, then
 * copies what remains of the record as raw bytes. The record is returned through s[0].
 */
package com.belvovio.comparison.internal.imaging.engine.shared.base.drawing.graphics.vector.formats.metafile.emf.reading.filters;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.io.readers.StreamArrays;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.imaging.engine.shared.base.drawing.graphics.vector.formats.metafile.emf.records.Style;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.RecordReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers.RectReader;
import com.belvovio.comparison.internal.imaging.engine.shared.base.system.io.BinaryReader;
import com.belvovio.comparison.internal.imaging.engine.shared.base.system.io.InputOutputStream;

public class StyleFilter extends RecordReader {
    @Override
    public boolean readRecord(Operation[] s, InputOutputStream streamReader) {
        Style op = new Style(s[0]);
        BinaryReader dataReader = new BinaryReader(streamReader);

        // The start position is taken before any read, so the later difference covers every byte
        // this method consumes.
        long position1 = streamReader.getPosition();
        op.setFirstValue(dataReader.readInt32());
        op.setSecondValue(dataReader.readInt32());
        op.setThirdValue(dataReader.readInt32());
        op.setBounds(RectReader.readRect(dataReader).toRectangle());
        // The entry count comes from getItemCount, which is asked only after the three values are
        // set.
        op.setEntries(StreamArrays.read(op.getItemCount(), dataReader));
        long position2 = streamReader.getPosition();

        // the rest of the record after the bytes consumed so far
        op.setData(dataReader.readBytes(op.getRecordSize() - (int) (position2 - position1)));
        s[0] = op;
        return true;
    }
}
