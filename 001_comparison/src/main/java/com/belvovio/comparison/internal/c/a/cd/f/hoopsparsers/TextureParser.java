/*
 * Reads an ImageItem: a format byte, a one-byte width and height, then width × height ×
 * bytes-per-pixel of pixel data, with bytes-per-pixel taken from dimensionFactors. attach returns
 * true without calling the base step.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsrecords.HoopsRecord;
import com.belvovio.comparison.internal.c.a.cd.f.paint.ImageItem;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;
import com.belvovio.comparison.internal.render.commands.MarkerPosition;

public class TextureParser extends RecordParser {
    /**
     * Indexed by the masked format value: 0 gives 3 bytes per pixel and 1 gives 4. Any other value
     * throws inside the try, and read returns false.
     */
    private final int[] dimensionFactors = new int[] {3, 4};

    @Override
    public HoopsRecord createObject() {
        return new ImageItem();
    }

    @Override
    public boolean read(HoopsParser parser, HoopsRecord shape) {
        if (parser == null) {
            return false;
        }

        ImageItem textureParser = TypeUtils.safeCast(shape, ImageItem.class);
        if (textureParser == null) {
            return false;
        }

        if (parser.getReader() == null) {
            return false;
        }

        try {
            textureParser.setFormat(parser.getReader().readBytes(1)[0]);
            int width = parser.getReader().readBytes(1)[0] & 0xFF;
            int height = parser.getReader().readBytes(1)[0] & 0xFF;
            // A stored size of 0 stands for 256.
            if (width == 0) {
                width = 256;
            }

            if (height == 0) {
                height = 256;
            }

            textureParser.setBounds(new MarkerPosition(width, height));
            // With a stored width of 0, height 16 and format 1, this is 256 × 16 × 4 = 16384
            // bytes. The largest case, 256 × 256 × 4 = 262144, cannot overflow an int.
            int bytesCount = width * height * this.dimensionFactors[textureParser.getFormat13() & 0xFF];
            textureParser.setData(parser.getReader().readBytes(bytesCount));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public boolean attach(HoopsParser parser, HoopsRecord shape) {
        return true;
    }
}
