/*
 * Turns an image into one bit per pixel by thresholding the sum of three channel bytes. binarize
 * normalizes the source into a fixed pixel format and reads its pixels into a BitmapBuffer, and
 * packRows then writes one bit per pixel, row by row. toBytes returns those bits as a tightly
 * packed byte array, while binarizeImage writes them, with the threshold test reversed, into a new
 * image of another format. The invert field carries the chosen mode from the public method into
 * packRow.
 */
package com.belvovio.comparison.internal.shaded.lib.html.core.imaging;

import com.belvovio.comparison.internal.core.engine.html.support.bitio.BitWriter;
import com.belvovio.comparison.internal.core.engine.html.support.dotnet.system.drawing.ButtonRecordData;
import com.belvovio.comparison.internal.core.engine.html.support.dotnet.system.drawing.LayerSet;
import com.belvovio.comparison.internal.core.engine.html.support.dotnet.system.drawing.ShapeProperties;
import com.belvovio.comparison.internal.core.engine.html.support.dotnet.system.drawing.imaging.BitmapData;
import com.belvovio.comparison.internal.core.engine.html.support.dotnet.system.runtime.interop.Marshal;

public class MonochromeConverter {
    private boolean invert;

    /**
     * Draws the source onto a new image of the fixed format when its format differs, keeping its
     * resolution; only that temporary copy is disposed in finally, never the caller's source.
     */
    private static BitmapBuffer binarize(ButtonRecordData source) {
        ButtonRecordData converted = null;
        try {
            if (source.getPixelFormat() != 2498570) {
                converted = new ButtonRecordData(source.getWidth(), source.getHeight(),
                        2498570);
                converted.setResolution(source.getHorizontalResolution(), source.getVerticalResolution());
                LayerSet gc = GraphicsFactory.fromImage(converted);
                try {
                    gc.drawImage(source, 0, 0);
                } finally {
                    if (gc != null)
                        gc.dispose();
                }
            } else
                converted = source;
            BitmapData lck = converted.lockBits(new ShapeProperties(0, 0, converted.getWidth(),
                    converted.getHeight()), 1, 2498570);
            BitmapBuffer img = new BitmapBuffer(lck);
            converted.unlockBits(lck);
            return img;
        } finally {
            if (converted != source && converted != null)
                converted.dispose();
        }
    }

    public byte[] toBytes(ButtonRecordData source) {
        this.invert = false;
        BitmapBuffer img = binarize(source);
        // Row size is the width divided by 8, rounded up: a width of 10 gives 1 + 1 = 2 bytes per
        // row.
        return packRows(img, (img.getWidth() / 8) + ((img.getWidth() % 8) > 0 ? 1 : 0));
    }

    public ButtonRecordData binarizeImage(ButtonRecordData source) {
        this.invert = true;
        BitmapBuffer img = binarize(source);
        ButtonRecordData converted = new ButtonRecordData(source.getWidth(), source.getHeight(),
                196865);
        converted.setResolution(source.getHorizontalResolution(), source.getVerticalResolution());
        BitmapData lck = converted.lockBits(new ShapeProperties(0, 0, converted.getWidth(),
                converted.getHeight()), 2, 196865);
        // Using the destination stride as the row size keeps each packed row at the start of a
        // destination row, padding included.
        byte[] data = packRows(img, lck.getStride());
        Marshal.copy(data, 0, lck.getScan0(), data.length);
        converted.unlockBits(lck);
        return converted;
    }

    private byte[] packRows(BitmapBuffer img, int rowSize) {
        byte[] data = new byte[rowSize * img.getHeight()];
        BitWriter buffer = new BitWriter(data);

        for (int y = 0; y < img.getHeight(); y++) {
            int offset = y * img.getStride();
            // Seeking to each row's start makes every row begin on a byte boundary, while the
            // source is read using its own stride.
            buffer.seek(y * rowSize);
            packRow(img, buffer, offset);
        }

        buffer.flush();

        return data;
    }

    private void packRow(BitmapBuffer img, BitWriter buffer, int offset) {
        for (int x = 0; x < img.getWidth(); x++) {
            // Sum of three channel bytes of the 4-byte pixel, compared with a fixed threshold
            int val = (img.getBytes()[offset + 1] & 255) + (img.getBytes()[offset + 2] & 255) + (img.getBytes()[offset + 3] & 255);
            // The sum ranges from 0 to 765; e.g. 100+100+100 = 300 sets the bit in toBytes but not
            // in binarizeImage, and a sum of exactly 500 sets it in neither.
            boolean needSetPixel = invert ? val > 500 : val < 500;
            if (needSetPixel)
                buffer.setBit();

            buffer.moveNext();
            offset += 4;
        }
    }
}
