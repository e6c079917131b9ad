package com.belvovio.comparison.internal.core.common.shapes.rendering.imaging.vector.metafiles.emf.plus.iteration;

import com.belvovio.comparison.internal.metafile.records.comment.GdiCommentRecord;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.RecordListReader;
import com.belvovio.comparison.internal.core.common.shapes.rendering.imaging.vector.metafiles.emf.plus.registry.FontRegistry;
import com.belvovio.comparison.internal.core.common.shapes.rendering.util.io.BinaryReader;
import com.belvovio.comparison.internal.core.common.shapes.rendering.util.io.DataReader;

import java.util.List;

public class EmptyRecord {
    /**
     * Reads the specified metafile entry and fills the operations list.
     *
     * @param entry The {@link GdiCommentRecord} to read.
     * @return  List of {@link Operation} elements, or {@code null} if the entry data lacks the EMF+ signature.
     */
    public static List<Operation> readOperations(GdiCommentRecord entry) {
        // Each call reads into a fresh registry, so it always returns a new operation list.
        BinaryReader reader = new BinaryReader(entry.getData());
        // The first 32-bit value must equal the signature constant. Otherwise nothing is parsed
        // and null is returned.
        if (new DataReader(reader).readInt32() == 726027589) {
            FontRegistry builder = new FontRegistry();
            new RecordListReader(builder, reader).readRecords(entry.getDataSize());
            return builder.getOperations();
        }

        return null;
    }
}
