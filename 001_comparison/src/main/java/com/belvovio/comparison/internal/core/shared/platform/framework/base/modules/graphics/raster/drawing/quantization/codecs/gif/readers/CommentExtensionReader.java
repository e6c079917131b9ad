/*
 * Recognizes and parses a GIF comment extension, introducer 0x21 followed by label 0xFE. matches
 * consumes two bytes and compares them with that pair. read expects the stream back at the
 * introducer, rechecks both bytes, then reads the sub-block payload and decodes it to text for a
 * CommentExtension. Unlike the application and plain text extensions, no fixed header follows the
 * label.
 */
package com.belvovio.comparison.internal.core.shared.platform.framework.base.modules.graphics.raster.drawing.quantization.codecs.gif.readers;

import com.belvovio.comparison.internal.core.shared.platform.framework.base.system.ArgumentNullException2;
import com.belvovio.comparison.internal.core.shared.platform.framework.base.system.text.EncodingHelper;
import com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif.GifBlock;
import com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif.GifStreamUtils;
import com.belvovio.comparison.internal.gif.blocks.CommentExtension;
import com.belvovio.comparison.internal.core.shared.platform.framework.base.modules.graphics.raster.drawing.quantization.exceptions.decoding.GifBlockReaderException;
import com.belvovio.comparison.internal.core.shared.platform.framework.base.modules.graphics.raster.drawing.quantization.palettes.ColorPalette;
import com.belvovio.comparison.internal.drawing.quantization.OffsetStream;
import com.belvovio.comparison.internal.core.shared.platform.framework.base.conversion.TypeUtils;

public class CommentExtensionReader extends GifBlockReader
{
    @Override
    public boolean matches(OffsetStream streamContainer)
    {
        if (streamContainer == null)
            throw new ArgumentNullException2("streamContainer");

        boolean isMatch = false;

        byte[] buffer = new byte[2];
        // A short read of fewer than two bytes leaves the result false.
        if (streamContainer.read(buffer) == buffer.length)
            isMatch = TypeUtils.toInt(Byte.valueOf(buffer[0]), 6) == TypeUtils.toInt(Byte.valueOf((byte)0x21), 6) && TypeUtils.toInt(Byte.valueOf(buffer[1]), 6) == TypeUtils.toInt(Byte.valueOf((byte)0xfe), 6);

        return isMatch;
    }

    @Override
    public GifBlock read(OffsetStream streamContainer, ColorPalette defaultPalette)
    {
        // Only introducer and label precede the comment's sub-blocks, so two bytes are the whole
        // header here.
        byte[] buffer = GifStreamUtils.readBytes(streamContainer, 2);

        // check extension introducer
        if (TypeUtils.toInt(Byte.valueOf(buffer[0]), 6) != TypeUtils.toInt(Byte.valueOf((byte)0x21), 6))
            throw new GifBlockReaderException("Extension introducer is unexpected for gif comment block.");

        // check extension label
        if (TypeUtils.toInt(Byte.valueOf(buffer[1]), 6) != TypeUtils.toInt(Byte.valueOf((byte)0xfe), 6))
            throw new GifBlockReaderException("Extension label is unexpected for gif comment block.");

        // read the data into a comment string
        byte[] commentBuffer = GifStreamUtils.readApplicationData(streamContainer);
        // The entire concatenated sub-block payload becomes one string, so comments split across
        // several sub-blocks come back joined.
        String comment = EncodingHelper.getInstance().getString(commentBuffer, 0, commentBuffer.length);
        
        return new CommentExtension(comment);
    }
}
