/*
 * Reads and writes the optional tail of a Block. When the flag bit with value 2 is set, a
 * six-float filter comes first. Any remaining bytes within the given size are read as content
 * through AccessorAnnotation, but only if more than 24 remain.
 */
package com.belvovio.comparison.internal.core.common.graphics.engine.serialization;

import com.belvovio.comparison.internal.core.common.graphics.engine.context.WriteContext;
import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.common.graphics.engine.records.OptionalBlock;

public final class OptionalBlockCodec {
    public static OptionalBlock readOptionalBlock(int blockType, int size, ByteStreamReader stream) {
        long start = stream.getBaseStream().getPosition();
        OptionalBlock block = new OptionalBlock();
        if ((blockType & 2) > 0) {
            block.setFilter(FilterCodec.readFilter(stream));
        }
        // Remaining bytes are measured after the filter: with size 100 and a filter present, 24
        // bytes are used and dataSize is 76, so content is read. If exactly 24 bytes remain,
        // nothing is read.
        int dataSize = size - ((int) (stream.getBaseStream().getPosition() - start));
        if (dataSize > 24) {
            block.setContent(AccessorAnnotation.read(null, dataSize, dataSize,
                    stream, null));
        }
        return block;
    }

    public static void writeOptionalBlock(OptionalBlock optionalBlock, int blockType,
            BinaryWriter writer, WriteContext context) {
        if ((blockType & 2) > 0) {
            FilterCodec.writeFilter(optionalBlock.getFilter(), writer);
        }
        // On write, whether content is present depends on the stored object rather than on a size,
        // so null content writes nothing.
        if (optionalBlock.getContent() != null) {
            AccessorAnnotation.write(optionalBlock.getContent(), writer, context);
        }
    }

    private OptionalBlockCodec() {
    }
}
