/*
 * Writes an arbitrary GIF extension block: the extension introducer, a caller-supplied label byte,
 * then the payload. The label and payload are fixed when the object is built. The no-argument
 * constructor leaves the label zero and the payload null.
 */
package com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.gif.structure.blocks;

import com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks.GifBlock;
import com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks.GifBlockIo;
import com.belvovio.comparison.internal.external.lib.dotnet.system.io.Stream;
import com.belvovio.comparison.internal.external.lib.dotnet.system.ArgumentNullException;

public class GenericExtension extends GifBlock {
    private byte label;
    private byte[] data;

    public GenericExtension() {
    }

    public GenericExtension(byte label, byte[] data) {
        this.label = label;
        this.data = data;
    }

    @Override
    public void writeTo(Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        } else {
            stream.writeByte((byte)0x21);
            stream.writeByte(this.label);
            // A null payload still yields a well-formed block, because a lone zero byte ends the
            // sub-block sequence. A non-null payload is handed to GifBlockIo.writeSubBlocks.
            if (this.data != null) {
                GifBlockIo.writeSubBlocks(this.data, stream);
            } else {
                stream.writeByte((byte)0x00);
            }

        }
    }
}
