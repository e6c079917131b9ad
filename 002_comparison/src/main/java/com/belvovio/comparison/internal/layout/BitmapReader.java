/*
 * Loads a palette-based bitmap from a URL, a local path or an already opened stream, and keeps its
 * header, colour table and raster. Every constructor ends in parse, which reads from one
 * sequential stream in a fixed order: the headers, then the colour table, then the pixel rows. The
 * stream is closed afterwards. Rows are stored without their four-byte padding, and depths of 3,
 * 5, 6 and 7 bits are widened to 4 or 8 bits per pixel before the raster is kept.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.UrlFetcher.ConnectionReader;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.system.lang.AnnotationException;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.system.lang.ArrayHelper;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.system.lang.ExceptionLogger;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.system.lang.FloatHelper;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.system.lang.ImageException;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.system.lang.StringUtils;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.io.FileSpec;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.io.ImageSource;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.io.PathHelper;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

final class BitmapReader {
    /**
     * Null when the depth read is outside 1 to 8. Otherwise it holds the decoded fields, and
     * bitsPerPixel may have been raised by the repacking step.
     */
    BitmapHeader header;

    ColorSpaceNames.ColorTable palette;

    /**
     * Unpadded rows in file order, rowBytes per row; stays null when the depth is not supported.
     */
    byte[] rasterData;

    BitmapReader(FileSpec stream) {
        parse(stream);
    }

    BitmapReader(String bitmapPath) {
        if (StringUtils.compareTo(StringUtils.substring(bitmapPath, 0, 7), "http://") == 0 || StringUtils.compareTo(StringUtils.substring(bitmapPath, 0, 8), "https://") == 0) {
            FileSpec stream = null;
            try {
                HttpURLConnection myHttpWebRequest = (HttpURLConnection) (new URL(bitmapPath)).openConnection();
                // The timeout comes from PdfDocument.getTimeOutOfFileWebRequest, and an
                // IOException here becomes an ImageException with the same message.
                stream = ConnectionReader.open(myHttpWebRequest, bitmapPath, PdfDocument.getTimeOutOfFileWebRequest());
            } catch (IOException e) {
                PdfDocument.ignoreError(new ImageException(e.getMessage()));
                ExceptionLogger.getInstance().logStackTrace(e.getStackTrace());
                throw new ImageException(e.getMessage());
            }
            if (stream != null) {
                parse(stream);
            } else {
                throw new AnnotationException(StringUtils.concat(new String[]{"Can't connect to ", bitmapPath}));
            }
        } else {
            ImageSource s;
            try {
                s = (new PathHelper(bitmapPath)).open();
            } catch (ImageException ex) {
                PdfDocument.ignoreError(ex);
                ExceptionLogger.getInstance().logStackTrace(ex.getStackTrace());
                throw ex;
            }

            if (s != null) {
                parse(s);
            } else {
                throw new AnnotationException(StringUtils.concat(new String[]{"Can't open image file to ", bitmapPath}));
            }
        }
    }

    private void parse(FileSpec stream) {
        this.palette = null;
        this.header = new BitmapHeader();
        try {
            BitmapHeader hdr = this.header;
            FileSpec reader = stream;
            byte[] bmp_hdr = new byte[14];
            reader.read(bmp_hdr, 0, bmp_hdr.length);
            byte[] buffer = new byte[40];
            reader.read(buffer, 0, buffer.length);
            // The 14-byte file header was read only to advance the stream. Fields come from fixed
            // offsets in the 40-byte info header, and the depth is the little-endian 16-bit value
            // at bytes 14 and 15.
            hdr.width = BitmapHeader.readInt(buffer, 4);
            hdr.height = BitmapHeader.readInt(buffer, 8);
            hdr.bitsPerPixel = (short) ((buffer[1 + 14] & 255 & 65535) << 8 | buffer[14] & 255 & 65535);
            hdr.imageSize = BitmapHeader.readInt(buffer, 20);
            hdr.colorsUsed = BitmapHeader.readInt(buffer, 32);
            // Only palette-based bitmaps (up to 8 bits per pixel) are read
            if (this.header.bitsPerPixel > 0 && this.header.bitsPerPixel <= 8) {
                if (this.header.width < 0 || this.header.height < 0) {
                    throw new AnnotationException("Invalid bitmap dimensions.");
                }
                // A palette larger than the depth can address is rejected, for example colorsUsed
                // 300 at 8 bits per pixel, where the limit is 256.
                if (this.header.colorsUsed < 0 || this.header.colorsUsed > (1 << this.header.bitsPerPixel)) {
                    throw new AnnotationException("Invalid bitmap palette size.");
                }
                FileSpec dataReader = stream;
                BitmapReader self = this;
                byte[] raster = null;
                // A zero colorsUsed means a full table: 8 bits per pixel gives 256 entries, read
                // below as 1024 bytes.
                int colorsCount = (self.header.colorsUsed > 0) ? self.header.colorsUsed : (1 << self.header.bitsPerPixel);
                if (self.header.imageSize == 0) {
                    // A missing image size is derived from rows aligned to 32 bits. Width 10 at 4
                    // bits gives (40 + 31) & ~31 = 64 bits, so 8 bytes per row, then times height.
                    self.header.imageSize = (self.header.width * self.header.bitsPerPixel + 31 & 0xFFFFFFE0) >> 3;
                    BitmapHeader sizeHeader = self.header;
                    sizeHeader.imageSize *= self.header.height;
                }
                ColorSpaceNames.RgbColor[] colors = new ColorSpaceNames.RgbColor[colorsCount];
                // Each table entry takes four bytes. Only the first three feed the colour, and the
                // fourth is skipped by stepping index by 4.
                byte[] temp = new byte[colorsCount << 2];
                dataReader.read(temp, 0, temp.length);
                int index = 0;
                for (int i = 0; i < colorsCount; i++) {
                    colors[i] = new ColorSpaceNames.RgbColor(temp[index], temp[index + 1], temp[index + 2]);
                    for (int j = 0; j < colorsCount; j++) {
                        if (colors[j] == null)
                            colors[j] = new ColorSpaceNames.RgbColor();
                    }
                    index += 4;
                }
                self.palette = new ColorSpaceNames.ColorTable(colors);
                // rowBytes is the unpadded row size and rowStride is the file row size rounded up
                // to four bytes; 10 pixels at 1 bit give 2 and 4. Long arithmetic plus checkedSize
                // turns oversized dimensions into an exception instead of a wrapped int.
                int rowBytes = checkedSize(((long) self.header.bitsPerPixel * self.header.width + 7) / 8);
                int rowStride = checkedSize(((long) rowBytes + 3) & ~3L);
                int bytesCount = checkedSize((long) rowBytes * self.header.height);
                raster = new byte[bytesCount];
                byte[] row = new byte[rowStride];
                // Each row is read at full stride so the next one starts aligned, but only
                // rowBytes are kept, so the rows sit back to back. Each offset y * rowBytes stays
                // below the checked bytesCount.
                for (int y = 0; y < self.header.height; y++) {
                    dataReader.read(row, 0, rowStride);
                    System.arraycopy(row, 0, raster, y * rowBytes, rowBytes);
                }
                if (self.header.bitsPerPixel > 2 && self.header.bitsPerPixel < 8 && self.header.bitsPerPixel != 4) {
                    int width = self.header.width;
                    int height = self.header.height;
                    int bpp = self.header.bitsPerPixel;
                    int k = 0;
                    // Spread the raster into one byte per bit
                    byte[] bits = new byte[checkedSize((long) ArrayHelper.wrap(raster).length() << 3)];
                    for (int i = 0; i < ArrayHelper.wrap(raster).length(); i++) {
                        String hexByte = FloatHelper.toRadixString(raster[i] & 255 & 255, 2);
                        for (int j = 0; j < 8 - hexByte.length(); j++) {
                            bits[k++] = 0;
                        }
                        for (char str : StringUtils.toCharArray(hexByte)) {
                            bits[k++] = (byte) (str - '0');
                        }
                    }
                    // This passes only when rows have no spare bits, that is when width times
                    // depth is a multiple of 8. For example, 3 bits with width 8 and height 2
                    // gives 6 raster bytes, which is 48 bits, equal to 3 * 8 * 2.
                    if ((long) ArrayHelper.wrap(bits).length() == (long) bpp * width * height) {
                        // Depth 3 widens to 4 and depths 5 to 7 widen to 8, by prefixing each
                        // pixel's bits with zeros; the 3-bit pixel 101 becomes 0101.
                        final int BPP_TO_SAVE = bpp > 4 ? 8 : 4;
                        byte[] trueBPPbits = new byte[checkedSize((long) BPP_TO_SAVE * ArrayHelper.wrap(bits).length() / bpp)];
                        k = 0;
                        for (int i = 0; i < height; i++) {
                            for (int j = 0; j < width * bpp; j += bpp) {
                                for (int m = 0; m < BPP_TO_SAVE - bpp; m++) {
                                    trueBPPbits[k++] = 0;
                                }
                                for (int l = 0; l < bpp; l++) {
                                    trueBPPbits[k++] = bits[i * width * bpp + j + l];
                                }
                            }
                        }
                        // The header is set to the saved depth so that later readers interpret the
                        // repacked raster correctly.
                        raster = BitPacker.pack(trueBPPbits, width * BPP_TO_SAVE, height);
                        self.header.bitsPerPixel = BPP_TO_SAVE;
                    } else {
                        throw new AnnotationException("Wrong raster data length. It must be equal bitsPerPixel*width*height.");
                    }
                }
                this.rasterData = raster;
            } else {
                this.header = null;
            }
        } catch (ImageException ex) {
            // Image errors are reported, logged and rethrown. The finally block closes the stream
            // on every path, including the unsupported-depth one.
            PdfDocument.ignoreError(ex);
            ExceptionLogger.getInstance().logStackTrace(ex.getStackTrace());
            throw ex;
        } finally {
            stream.close();
        }
    }

    /**
     * Narrows a computed size to int, rejecting negative values and values larger than an int as
     * invalid dimensions.
     */
    private static int checkedSize(long size) {
        if (size < 0 || size > Integer.MAX_VALUE) {
            throw new AnnotationException("Invalid bitmap dimensions.");
        }
        return (int) size;
    }
}
