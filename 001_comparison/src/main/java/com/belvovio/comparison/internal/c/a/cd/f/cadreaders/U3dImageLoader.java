/*
 * Detects and reads U3D files. canRead peeks at the first unsigned integer through U3dStreamReader
 * and compares it with the header block type. readObject applies the registry entry keyed 122,
 * then delegates to createImage, which U3dImageReader fills.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadreaders;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.LoadOptions2;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.SeekableStream;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.FileSignatureRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectReader;
import com.belvovio.comparison.internal.conversion.engine.cad.internals.u3dreader.U3dImageReader;
import com.belvovio.comparison.internal.conversion.engine.cad.internals.u3dreader.U3dStreamReader;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.fileformats.u3d.U3dImage;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class U3dImageLoader implements ObjectReader {

    //region Public Methods

    @Override
    public final boolean canRead(SeekableStream stream, LoadOptions2 options) {
        // The peek happens only when more than TypeUtils.sizeOf(9) bytes remain past the current
        // position; otherwise the block is skipped and the method returns true.
        if (stream.getPosition() + (long) TypeUtils.sizeOf(9) < stream.getLength()) {
            U3dStreamReader reader = new U3dStreamReader(stream.getInputSource(), true);
            try {
                long blockType = reader.readUInt();
                // Seeking back by the same width restores the position, so a later read starts at
                // the header.
                reader.getBaseStream().seek(-TypeUtils.sizeOf(9), 1);
                // 0x443355: block type of the U3D file header
                if ((blockType & 0xffffffffL) != 4469589L) {
                    return false;
                }
            } finally {
                // Disposing in finally covers both the reject path and the fall-through path.
                if (reader != null) {
                    reader.dispose();
                }
            }
        }

        return true;
    }

    @Override
    public final Drawing readObject(SeekableStream stream, LoadOptions2 options) {
        FileSignatureRegistry.applyIfMatched(U3dImage.class, stream, 122);
        return createImage(stream.getInputSource());
    }

    /**
     * Static, so a caller holding only an InputSource2 can read a U3D image without a loader
     * instance.
     */
    public static U3dImage createImage(InputSource2 source) {
        return new U3dImageReader(source).readImage();
    }
    //endregion

    static {
        // Runs at class initialisation despite its place at the end; key 122 matches readObject.
        FileSignatureRegistry.addEntry(122, 17, 652442, -3);
    }
}
