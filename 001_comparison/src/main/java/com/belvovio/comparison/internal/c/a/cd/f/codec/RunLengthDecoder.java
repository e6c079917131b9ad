/*
 * Splits a block into length-prefixed chunks, hands each chunk to the layer set's encodeBlock and
 * sums the lengths it reports.
 */
package com.belvovio.comparison.internal.c.a.cd.f.codec;

import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.LayerSet;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ByteSink;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

/**
 * PCL run length encoding decoder.
 */
public class RunLengthDecoder extends RasterLayout {
    public static int decodeRuns(LayerSet layerSet, byte[] data, int bytes, ByteSink stream, boolean flag) {
        int buffer_length = 0;
        if (data.length < 2) {
            return 0;
        }
        if (bytes > data.length) {
            bytes = data.length;
        }
        ByteStreamReader reader = new ByteStreamReader(new MemoryStream(data));
        // The loop needs at least two bytes left for a length field; index advances by two for
        // each field.
        for (int index = 0; index < bytes && (index + 1) < bytes; ) {
            int rl = reader.readRunLength();
            byte[] source;
            int type = 3;
            index = index + 2;
            if (rl == 0) {
                // an empty block is passed on as type 6 without data
                type = 6;
                source = null;
            } else {
                // A length that runs past the end is cut to the remaining bytes.
                if ((index + rl) > bytes) {
                    rl = bytes - index;
                }
                source = reader.readBytes(rl);
            }
            int length = layerSet.encodeBlock(source, 0, rl, type, flag);
            // A result of -1 from encodeBlock ends decoding, and the total so far is returned.
            if (length == -1) {
                break;
            }
            buffer_length = buffer_length + length;
            index = index + rl;
        }
        return buffer_length;
    }
}
