/*
 * Writes one glyph chunk. It runs the given bytes through a char-string handler that fills the
 * context header. If the header names a stored program, it reads that program from the reader and
 * runs it with a bounds tracker. When the tracker records a minimum x, it seeks there and encodes
 * the context lengths through LengthCodec. It always finishes by storing the writer's built output
 * as the context's glyph data. The LengthCodec shares the reader, so every seek here also moves
 * the codec's position.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.engine.core.runtime.lang.interop.BitOps;

class ChunkCopier
{
    private StreamReader reader;

	private FontBuilder writer;

    private LengthCodec lengthCodec;

	public ChunkCopier(FontBuilder writer, StreamReader reader)
    {
		this.reader = reader;
        this.writer = writer;

        lengthCodec = new LengthCodec(reader);
    }

    final void writeChunk(FontContext context, byte[] bytes, int offset, int count) {
        CharStringHandler handler = new CharStringHandler();

        FontDictParser parser = new FontDictParser(handler, context.getHeader(), false);

        handler.process(parser);
        handler.execute(new SegmentedBuffer(bytes, offset, count));

        // Both offset and length must be positive. A zero or negative value skips the stored
        // program, but the glyph data is still set below.
        if (context.getHeader().offset > 00 && context.getHeader().length > 0) {
            reader.seek(context.getHeader().offset);

            // read the program bytes stored at the header offset
            byte[] bytes1 = new byte[(int)context.getHeader().length];
            for (int index = 0; index < bytes1.length; index++)
            {
            	bytes1[index] = reader.readByte();
            }

            GlyphProgram handler1 = new GlyphProgram();
            handler1.process(new BoundsTracker(handler1, context.getBounds()));
            handler1.execute(new SegmentedBuffer(bytes1));

            // Long.MIN_VALUE marks that the tracker never set xMin. Only a real value leads to
            // seeking to offset plus xMin, for example offset 100 and xMin 12 gives position 112.
            if (context.getBounds().xMin != Long.MIN_VALUE) {
                reader.seek(context.getHeader().offset + context.getBounds().xMin);

                lengthCodec.encode(context.getLengths());
            }
        }

        // The total of the context lengths sets how much the writer builds.
        context.getGlyphData().setBytes(writer.build(BitOps.castToType(context.getLengths().getTotal(), 9)));
    }
}
