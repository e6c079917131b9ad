/*
 * Encodes a set of frames into one table. Each frame's byte range is run through a char-string
 * handler whose parser writes to its own style stream, and the collected bytes are added to a
 * FrameTable. Finally the whole table is encoded through a FontTableWriter into a fresh buffer,
 * which is returned.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.engine.core.runtime.lang.system.io.BinaryReader;

class StreamTableWriter {
    public StreamTableWriter() {
    }

    public final byte[] encodeFrames(FontOffsets offsets, FrameSource frames)
    {
        int i = 0, count = 0;

        FrameTable table = new FrameTable(frames.getCapacity());
        for (int j = 0; j < frames.getCount(); j++)
        {
            {
                // readFrame returns the frame's start offset and byte count through these
                // one-element arrays.
                int[] o1 = { i };
                int[] o2 = { count };
                frames.readFrame(j, o1, o2);
                i = o1[0];
                count = o2[0];
            }

            CharStringHandler handler = new CharStringHandler();

            // A new parser and FontInfo for each frame, so no state carries over between frames;
            // each reads operands from the shared offsets.
            FontDictParser parser = new FontDictParser(handler, new FontInfo(), true);
            parser.setOperandReader(offsets);

            handler.process(parser);
            handler.execute(new SegmentedBuffer(frames.getBytes(), i, count));

            // The style stream is rewound and closed before its bytes are taken.
            parser.getStyle().seek(0L, 0);
            parser.getStyle().close();

            table.add(parser.getStyle().toByteArray());
        }

        // Serves as the output buffer: the writer targets it, and it is closed before toByteArray
        // and always disposed.
        BinaryReader reader1 = new BinaryReader();
        try {
            StreamWriter writer = new StreamWriter(reader1);

            new FontTableWriter(writer).encode(table.toBytes(), 0L);
            reader1.close();

            return reader1.toByteArray();
        }
        finally {
            if (reader1 != null) {
            	reader1.dispose();
            }
        }
    }
}
