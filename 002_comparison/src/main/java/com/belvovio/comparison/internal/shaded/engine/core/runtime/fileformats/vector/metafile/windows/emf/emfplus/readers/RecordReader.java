/*
 * Defines the contract for EMF+ record readers, plus a static helper that decodes the common
 * record header from a stream into an Operation. The helper reads type, flags, length and a value
 * stored as offset, in that order. Subclasses implement the instance readRecord over an Operation
 * array.
 */
package com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers;

import com.belvovio.comparison.internal.emf.constants.EmfPlusRecordType;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.system.ArrayUtil;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.system.io.InputOutputStream;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.system.io.StreamReader;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.util.BitOps;

public abstract class RecordReader {
    ///
    ///     Reads the EMF+ record header into the given record.
    ///     Returns false if the record type is not a known EMF+ record type.
    public static boolean readRecord(Operation operation, InputOutputStream stream) {
        boolean result = true;
        StreamReader reader = new StreamReader(stream);

        // The type is kept only if it equals a declared EmfPlusRecordType value; otherwise the
        // Operation keeps whatever type it had.
        short type = reader.readShort();
        if (ArrayUtil.contains(BitOps.enumValues(EmfPlusRecordType.class), type)) {
            operation.setType(type);
        } else {
            result = false;
        }

        // These reads run even when the type was rejected, so the stream still moves past all four
        // header fields.
        operation.setFlags(reader.readShort());
        operation.setLength(reader.readInt());
        operation.setOffset(reader.readInt());

        return result;
    }

    /**
     * Instance form each registered reader supplies for its own record type.
     */
    public abstract boolean readRecord(Operation[] operation, InputOutputStream stream);
}
