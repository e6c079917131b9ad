/*
 * Extends ByteStreamReader with ASCII text decoding and adds readers for uint arrays and for the
 * three-uint prefix that starts each U3D block.
 */
package com.belvovio.comparison.internal.conversion.engine.cad.internals.u3dreader;

import com.belvovio.comparison.internal.conversion.engine.cad.internals.text.AsciiDecoder;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.u3d.attributes.U3dVector;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

/**
 * A Universal 3D stream reader.
 */
public class U3dStreamReader extends ByteStreamReader {

    /**
     * Initializes a new instance of the {@link U3dStreamReader} class.
     *
     * @param stream The stream.
     */
    public U3dStreamReader(InputSource2 stream, boolean le) {
        // The le flag is passed unchanged to ByteStreamReader.
        super(stream, AsciiDecoder.getInstance(), le);
    }

    /**
     * Reads an array of unsigned ints.
     *
     * @param values The result array.
     */
    public final void readUIntArray(long[] values) {
        // Fills the whole array in place with one readUInt per element; an empty array reads
        // nothing.
        for (int i = 0; i < values.length; i++) {
            values[i] = readUInt();
        }
    }

    /**
     * Reads a Universal 3D vector.
     *
     * @return The vector.
     */
    public final U3dVector readVector() {
        U3dVector vector = new U3dVector();

        // Fields are read in stream order: block type, then data size, then metadata size.
        vector.blockType = readUInt();
        vector.dataSize = readUInt();
        vector.metadataSize = readUInt();

        return vector;
    }
}
