/*
 * Decodes a bitmap stream in three steps: read the file header, build the color table from the
 * bytes between the headers and the pixel data, then create a decoder and an image that refer to
 * each other. readColorTable runs before the decoder is built because it can move the header's
 * data offset and reposition the stream.
 */
package com.belvovio.comparison.internal.c.a.cd.f.loaders;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.engine.cad.ColorPalette;
import com.belvovio.comparison.internal.imaging.engine.cad.Palette;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.bitmaps.BitmapDecoder;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.bitmaps.BitmapDecoderFactory;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.bitmaps.BitmapImage;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.bitmaps.FileHeader;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.DocumentNode;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Image;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.imaging3.LineProps;

public class PaletteLoader implements LineProps {
    @Override
    public Image load(BinaryStream stream, DocumentNode options) {
        FileHeader fileHeader = new FileHeader();
        fileHeader.read(stream);

        Palette palette = readColorTable(stream, fileHeader);

        BitmapDecoder decoder = BitmapDecoderFactory.create(
                stream,
                new FileHeader(fileHeader),
                ColorPalette.fromPalette(palette),
                options);

        BitmapImage image = BitmapImage.create(fileHeader, palette, decoder);

        // The image is created with the decoder, so the decoder can only be handed its image
        // afterwards.
        decoder.setImage(image);

        if (options != null && options.getTag() != null) {
            image.setTag(options.getTag());
        }

        return image;

    }

    private static Palette readColorTable(BinaryStream stream, FileHeader fileHeader) {
        Palette colorTable = null;

        // The palette starts at 14 plus the struct size plus the info-header value; for example, a
        // struct size of 0 and an info-header value of 40 give an offset of 54.
        int offset = 14 + fileHeader.getStructSize().getValue() + (int) ((fileHeader.getInfoHeader().getValue() & 0xffffffffL));
        // Each entry is 3 bytes when the info-header value is 12, otherwise 4.
        int pflen = (fileHeader.getInfoHeader().getValue() & 0xffffffffL) == 12 ? 3 : 4;
        // The difference is masked to 32 bits and then cast back to int, so a data offset that
        // lies before the palette start becomes negative: 50 minus 54 gives -4, and -4 / 4 = -1. A
        // data offset of 1078 with an offset of 54 gives (1078 - 54) / 4 = 256 entries.
        int paletteSize = (int) (((fileHeader.getDataOffset() & 0xffffffffL) - offset) & 0xffffffffL) / pflen;

        if (fileHeader.getPlanes() == 1 && paletteSize <= 0) {
            //Not all bitmaps contain colortable
            paletteSize = 2;
            fileHeader.setDataOffset(fileHeader.getDataOffset() + 2 * pflen); //Expand offset to two first Color fields
        }

        // Caps the count at the number of whole entries between the offset and the end of the
        // stream, so a short file yields fewer colors or none.
        long availableEntries = Math.max(0L, stream.getLength() - offset) / pflen;
        if (paletteSize > availableEntries) {
            paletteSize = (int) availableEntries;
        }

        if (paletteSize > 0) {
            int[] paletteColors = new int[paletteSize];
            stream.seek(offset, 0);
            byte[] color = new byte[pflen];
            for (int i = 0; i < paletteSize; i++) {
                stream.read(color);
                // Each entry packs into an int with alpha fixed at 255, the third byte in bits
                // 16-23, the second in bits 8-15 and the first in the low byte; a fourth byte,
                // when present, is read and ignored.
                paletteColors[i] = (255 << 24) | ((color[2] & 0xff) << 16) | ((color[1] & 0xff) << 8) | (color[0] & 0xff);
            }
            colorTable = new ColorPalette(paletteColors);
        }

        // Returns null when no entries could be read.
        return colorTable;
    }
}
