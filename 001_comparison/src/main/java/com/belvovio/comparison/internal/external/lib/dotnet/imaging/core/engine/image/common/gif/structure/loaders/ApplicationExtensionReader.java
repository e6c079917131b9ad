/*
 * Recognises and parses a GIF application extension. canRead consumes two bytes and tests them for
 * the introducer 0x21 and label 0xFF. createBlock reads and checks the whole fixed header again
 * from the container's current position, so it must start at the introducer. It then splits the
 * header into an eight-byte identifier and a three-byte authentication code. Finally it reads the
 * trailing application data into an ApplicationExtension.
 */
package com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.gif.structure.loaders;

import com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.exceptions.format.ImageFormatException;
import com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks.GifBlock2;
import com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks.GifBlockIo;
import com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.gif.structure.blocks.ApplicationExtension;
import com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.palette.ColorTable;
import com.belvovio.comparison.internal.imaging.pixels.transform.SubStream;
import com.belvovio.comparison.internal.external.lib.dotnet.convert.ColorConverter;
import com.belvovio.comparison.internal.c.a.b.a.text.Charset2;
import com.belvovio.comparison.internal.external.lib.dotnet.system.ArgumentNullException;
import com.belvovio.comparison.internal.runtime.ArrayUtil;

public class ApplicationExtensionReader extends ExtensionReader {
    @Override
    public boolean canRead(SubStream container) {
        if (container == null) {
            throw new ArgumentNullException("streamContainer");
        } else {
            boolean flag = false;
            byte[] arr = new byte[2];
            // When fewer than two bytes remain, the block is reported as unreadable rather than
            // failing.
            if (container.read(arr) == arr.length) {
                flag = ColorConverter.objectToInt(arr[0], 6) == ColorConverter.objectToInt((byte) 0x21, 6) && ColorConverter.objectToInt(arr[1], 6) == ColorConverter.objectToInt((byte) 0xff, 6);
            }

            return flag;
        }
    }

    @Override
    public GifBlock2 createBlock(SubStream container, ColorTable globalColorTable) {
        // The fourteen bytes are introducer, label, size byte and eleven header bytes. Each check
        // below throws ImageFormatException on the first mismatch.
        byte[] blockData = GifBlockIo.readBytes(container, 14);
        if (ColorConverter.objectToInt(blockData[0], 6) != ColorConverter.objectToInt((byte) 0x21, 6)) {
            throw new ImageFormatException("Extension introducer is unexpected for gif application extension block.");
        } else if (ColorConverter.objectToInt(blockData[1], 6) != ColorConverter.objectToInt((byte) 0xff, 6)) {
            throw new ImageFormatException("Extension label is unexpected for gif application extension block.");
        } else if (ColorConverter.objectToInt(blockData[2], 6) != ColorConverter.objectToInt((byte) 0x0b, 6)) {
            throw new ImageFormatException("Block size is incorrect for gif application extension block.");
        } else {
            // Header bytes 3 to 10 form the identifier, decoded with the default charset.
            String str = Charset2.getDefault().getString(blockData, 3, 8);
            byte[] authenticationCode = new byte[3];
            // Bytes 11 to 13 are copied out as the authentication code.
            ArrayUtil.copy(ArrayUtil.wrap(blockData), 11, ArrayUtil.wrap(authenticationCode), 0, 3);
            // Everything after the fixed header is read as application data.
            byte[] applicationData = GifBlockIo.readApplicationData(container);
            return new ApplicationExtension(str, authenticationCode, applicationData);
        }
    }
}
