/*
 * Replaces the operation in s[0] with a VersionRecord whose version is decoded by
 * ReadVersionList.readVersion.
 */
package com.belvovio.comparison.internal.imaging.engine.shared.base.drawing.graphics.vector.formats.metafile.emf.reading.filters;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.imaging.engine.shared.base.drawing.graphics.vector.formats.metafile.emf.records.VersionRecord;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.RecordReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers.ReadVersionList;
import com.belvovio.comparison.internal.imaging.engine.shared.base.system.io.BinaryReader;
import com.belvovio.comparison.internal.imaging.engine.shared.base.system.io.InputOutputStream;

public class VersionFilter extends RecordReader {
    @Override
    public boolean readRecord(Operation[] s, InputOutputStream streamReader) {
        VersionRecord op = new VersionRecord(s[0]);
        // All parsing is delegated, so the number of bytes consumed and the version layout depend
        // entirely on ReadVersionList. This method makes no reads of its own and returns true
        // after storing the result.
        op.setVersion(ReadVersionList.readVersion(new BinaryReader(streamReader)));
        s[0] = op;
        return true;
    }
}
