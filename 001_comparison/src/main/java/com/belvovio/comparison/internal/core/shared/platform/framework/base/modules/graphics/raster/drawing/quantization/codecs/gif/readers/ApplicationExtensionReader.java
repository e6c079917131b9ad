/*
 * Recognizes and parses a GIF application extension, the block that starts with introducer 0x21
 * and label 0xFF. matches consumes two bytes from the stream and reports whether they are that
 * introducer and label. read must start again at the introducer, because it checks those bytes
 * itself. It reads a fixed 14-byte header, validates it, splits out the 8-byte identifier and
 * 3-byte authentication code, then reads the following sub-block data and wraps all three in an
 * ApplicationExtension.
 */
package com.belvovio.comparison.internal.core.shared.platform.framework.base.modules.graphics.raster.drawing.quantization.codecs.gif.readers;

import com.belvovio.comparison.internal.core.shared.platform.framework.base.system.ArgumentNullException2;
import com.belvovio.comparison.internal.core.shared.platform.framework.base.system.ArrayHelper;
import com.belvovio.comparison.internal.core.shared.platform.framework.base.system.text.EncodingHelper;
import com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif.GifBlock;
import com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif.GifStreamUtils;
import com.belvovio.comparison.internal.gif.blocks.ApplicationExtension;
import com.belvovio.comparison.internal.core.shared.platform.framework.base.modules.graphics.raster.drawing.quantization.exceptions.decoding.GifBlockReaderException;
import com.belvovio.comparison.internal.core.shared.platform.framework.base.modules.graphics.raster.drawing.quantization.palettes.ColorPalette;
import com.belvovio.comparison.internal.drawing.quantization.OffsetStream;
import com.belvovio.comparison.internal.core.shared.platform.framework.base.conversion.TypeUtils;

public class ApplicationExtensionReader extends GifBlockReader
{
    @Override
    public boolean matches(OffsetStream streamContainer)
    {
        if (streamContainer == null)
            throw new ArgumentNullException2("streamContainer");

        boolean isMatch = false;

        // Only the first two block bytes are needed to tell this extension apart from the other
        // 0x21 extensions, which differ only in their label.
        byte[] buffer = new byte[2];
        // If the stream yields fewer than two bytes, isMatch stays false instead of comparing
        // stale zero bytes.
        if (streamContainer.read(buffer) == buffer.length)
            isMatch = TypeUtils.toInt(Byte.valueOf(buffer[0]), 6) == TypeUtils.toInt(Byte.valueOf((byte)0x21), 6) && TypeUtils.toInt(Byte.valueOf(buffer[1]), 6) == TypeUtils.toInt(Byte.valueOf((byte)0xff), 6);

        return isMatch;
    }

    @Override
    public GifBlock read(OffsetStream streamContainer, ColorPalette defaultPalette)
    {
        // read header
        byte[] buffer = GifStreamUtils.readBytes(streamContainer, 14);

        // check extension introducer
        if (TypeUtils.toInt(Byte.valueOf(buffer[0]), 6) != TypeUtils.toInt(Byte.valueOf((byte)0x21), 6))
            throw new GifBlockReaderException("Extension introducer is unexpected for gif application extension block.");

        // check extension label
        if (TypeUtils.toInt(Byte.valueOf(buffer[1]), 6) != TypeUtils.toInt(Byte.valueOf((byte)0xff), 6))
            throw new GifBlockReaderException("Extension label is unexpected for gif application extension block.");

        // check block size
        if (TypeUtils.toInt(Byte.valueOf(buffer[2]), 6) != TypeUtils.toInt(Byte.valueOf((byte)0x0b), 6))
            throw new GifBlockReaderException("Block size is incorrect for gif application extension block.");

        // get application identifier
        String applicationIdentifier = EncodingHelper.getInstance().getString(buffer, 0x03, 0x08);

        // get application authentication code
        byte[] authenticationCode = new byte[0x03];
        // Header layout is introducer (0), label (1), size byte 11 (2), identifier at 3..10, and
        // authentication code at 11..13, which is why 3 + 8 + 3 = 14 bytes were read.
        ArrayHelper.copy(ArrayHelper.wrap(buffer), 0x0b, ArrayHelper.wrap(authenticationCode), 0x00, 0x03);

        // read data
        byte[] data = GifStreamUtils.readApplicationData(streamContainer);

        // create application extension block
        ApplicationExtension extension = new ApplicationExtension(applicationIdentifier, authenticationCode, data);

        // The stream is now positioned after the sub-block data, ready for the next block reader.
        return extension;
    }
}
