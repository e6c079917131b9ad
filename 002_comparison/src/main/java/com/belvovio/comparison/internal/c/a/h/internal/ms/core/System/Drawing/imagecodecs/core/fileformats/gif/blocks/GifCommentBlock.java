/*
 * Represents a GIF comment extension that writes its text as ASCII bytes after the extension
 * introducer and the comment label.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.blocks;

import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.System.Text.Encoding;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifBlock;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifHelper;

public class GifCommentBlock extends GifBlock {
    /**
     * Defaults to a single space; the constructor stores any string it is given without checks.
     */
    private String comment = " ";

    public GifCommentBlock() {
    }

    public GifCommentBlock(String comment) {
        this.comment = comment;
    }

    @Override
    public void save(Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        stream.writeByte((byte) 0x21);
        stream.writeByte((byte) 0xFE);
        // The comment bytes are laid out by GifHelper.writePackagedData, the same call the
        // application extension uses for its payload.
        GifHelper.writePackagedData(Encoding.getASCII().getBytes(this.comment), stream);
    }
}
