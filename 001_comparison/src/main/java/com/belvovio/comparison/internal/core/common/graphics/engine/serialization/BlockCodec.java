/*
 * Reads and writes a Block: a flags int and a value int, followed by an optional part whose layout
 * depends on the flags and is handled by OptionalBlockCodec. Reading passes on the remaining size
 * so the optional part knows how many bytes are left. Writing passes the same flags, so both
 * directions agree on which fields are present.
 */
package com.belvovio.comparison.internal.core.common.graphics.engine.serialization;

import com.belvovio.comparison.internal.core.common.graphics.engine.context.WriteContext;
import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.common.graphics.engine.records.Block;

public final class BlockCodec {
    public static Block readBlock(int size, ByteStreamReader stream) {
        Block block = new Block();
        block.setFlags(stream.readInt());
        block.setValue(stream.readInt());
        // The two integers above take 8 bytes of the block size
        block.setOptionalBlock(OptionalBlockCodec.readOptionalBlock(block.getFlags(), size - 8, stream));
        return block;
    }

    public static void writeBlock(Block block, BinaryWriter writer,
            WriteContext context) {
        writer.writeInt(block.getFlags());
        writer.writeInt(block.getValue());
        OptionalBlockCodec.writeOptionalBlock(block.getOptionalBlock(), block.getFlags(), writer, context);
    }

    private BlockCodec() {
    }
}
