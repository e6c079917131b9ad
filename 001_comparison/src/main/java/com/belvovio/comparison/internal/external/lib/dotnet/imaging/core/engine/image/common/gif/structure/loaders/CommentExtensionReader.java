/*
 * Recognises and parses a GIF comment extension. canRead consumes two bytes and checks for the
 * introducer 0x21 followed by label 254 (0xFE). createBlock re-reads those two bytes from the
 * container's current position and verifies them. It then reads the following data and decodes all
 * of it as text for a CommentExtension.
 */
package com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.gif.structure.loaders;

import com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.exceptions.format.ImageFormatException;
import com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks.GifBlock2;
import com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks.GifBlockIo;
import com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.gif.structure.blocks.CommentExtension;
import com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.palette.ColorTable;
import com.belvovio.comparison.internal.imaging.pixels.transform.SubStream;
import com.belvovio.comparison.internal.c.a.b.a.text.Charset2;
import com.belvovio.comparison.internal.external.lib.dotnet.convert.ColorConverter;
import com.belvovio.comparison.internal.external.lib.dotnet.system.ArgumentNullException;

public class CommentExtensionReader extends ExtensionReader {
    @Override
    public boolean canRead(SubStream container) {
        if (container == null) {
            throw new ArgumentNullException("streamContainer");
        } else {
            boolean found = false;
            byte[] signature = new byte[2];
            // A stream holding fewer than two bytes is reported as unreadable instead of throwing.
            if (container.read(signature) == signature.length) {
                found = ColorConverter.objectToInt(signature[0], 6) == ColorConverter.objectToInt((byte) 0x21, 6) && ColorConverter.objectToInt(signature[1], 6) == 254;
            }

            return found;
        }
    }

    @Override
    public GifBlock2 createBlock(SubStream container, ColorTable globalColorTable) {
        // Only the introducer and label are fixed; a comment has no size byte before its data.
        byte[] data = GifBlockIo.readBytes(container, 2);
        if (ColorConverter.objectToInt(data[0], 6) != ColorConverter.objectToInt((byte) 0x21, 6)) {
            throw new ImageFormatException("Extension introducer is unexpected for gif comment block.");
        } else if (ColorConverter.objectToInt(data[1], 6) != 254) {
            throw new ImageFormatException("Extension label is unexpected for gif comment block.");
        } else {
            // The header array is no longer needed, so data is reused for the comment bytes.
            data = GifBlockIo.readApplicationData(container);
            // The whole payload becomes one string in the default charset, with no trimming.
            String text = Charset2.getDefault().getString(data, 0, data.length);
            return new CommentExtension(text);
        }
    }
}
