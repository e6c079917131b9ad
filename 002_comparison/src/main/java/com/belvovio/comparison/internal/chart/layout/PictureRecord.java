/*
 * Converts image bytes into an uncompressed bitmap record of type 233 with 3 bytes per pixel and
 * the last image row first. setImage decodes the image and builds a 20-byte header with the data
 * size and dimensions. A small picture then gets one body holding header and pixels; a large one
 * keeps the header in the body and collects the pixels in chunks. write emits the body, plus the
 * first chunk if there are chunks, as one record, followed by one continue record per later chunk,
 * so setImage must run before write.
 */
package com.belvovio.comparison.internal.chart.layout;

import com.belvovio.comparison.internal.chart.layout.base.util.ByteConverter;
import com.belvovio.comparison.internal.chart.layout.base.util.collections.ListUtil;
import com.belvovio.comparison.internal.chart.layout.base.util.imaging.Bitmap;
import com.belvovio.comparison.internal.chart.layout.base.util.imaging.Image;
import com.belvovio.comparison.internal.chart.layout.base.util.io.MemoryStream;
import com.belvovio.comparison.internal.chart.layout.support.color.ColorHelper;

import java.util.ArrayList;

class PictureRecord extends BiffRecord {
    /**
     * Null for a picture that fits one record; otherwise holds the pixel bytes split into pieces,
     * the first up to 8200 bytes long and each later one up to 8212.
     */
    private ArrayList bitmapChunks;

    PictureRecord() {
        super();
        this.setType(233);
    }

    static byte[] buildHeader(int dataSize, int width, int height) {
        byte[] header = new byte[20];
        header[0] = 9;
        header[2] = 1;

        System.arraycopy(ByteConverter.getBytes(dataSize), 0, header, 4, 4);
        header[8] = 12;

        // Width and height are stored as 16 bits each, which matches setImage masking them with
        // 65535.
        System.arraycopy(ByteConverter.getBytes(width), 0, header, 12, 2);
        System.arraycopy(ByteConverter.getBytes(height), 0, header, 14, 2);

        header[16] = 1;
        header[18] = 24;

        return header;
    }

    void setImage(byte[] imageData) throws Exception {
        MemoryStream stream = new MemoryStream(imageData);

        Bitmap bitmap = new Bitmap(Image.fromStream(stream));
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Each row is 3 bytes per pixel padded to a multiple of 4, so a width of 5 gives 15 bytes
        // plus 1 of padding, 16 in all.
        int rowSize = (width & 65535) * 3;
        byte padding = (byte) (rowSize % 4);

        // rows are padded to a multiple of 4 bytes
        if (padding != 0) {
            padding = (byte) (4 - padding);
            rowSize += padding;
        }

        // The 12 counts header bytes beyond the pixel rows. With width 5 and height 10, dataSize
        // is 172 and the single-record body is 180 bytes: the header's 20 plus 160 pixel bytes.
        int dataSize = rowSize * (height & 65535) + 12;

        // small pictures fit in one record, larger ones are split into continue records
        if (dataSize < 8212) {
            this.body = new byte[dataSize + 8];
            this.setLength((short) this.body.length);
            System.arraycopy(buildHeader(dataSize, width, height), 0, this.body, 0, 20);

            int position = 20;
            int y = (height & 65535) - 1;
            while (y >= 0) {
                for (int x = 0; x < (width & 65535); x++) {
                    Color pixel = bitmap.getPixel(x, y);
                    // An all-zero ARGB value, transparent black, is written as white; other pixels
                    // keep their color, and alpha is dropped. Channels go out blue, green, red.
                    if (pixel.toArgb() == 0) {
                        pixel = Color.getWhite();
                    }

                    this.body[position++] = ColorHelper.getBlue(pixel);

                    this.body[position++] = ColorHelper.getGreen(pixel);

                    this.body[position++] = ColorHelper.getRed(pixel);
                }

                if (padding != 0) {
                    for (int i = 0; i < padding; i++) {
                        this.body[position++] = 0;
                    }
                }

                --y;
            }

            return;
        }

        this.body = buildHeader(dataSize, width, height);
        this.setSize(20);
        this.bitmapChunks = new ArrayList();

        byte[] chunk = new byte[8212 - 12];

        // From here on, dataSize counts only the pixel bytes not yet placed in a chunk, so each
        // new chunk is sized to the smaller of 8212 and what remains.
        dataSize -= 12;
        int chunkPosition = 0;

        int y = (height & 65535) - 1;
        while (y >= 0) {
            for (int x = 0; x < (width & 65535); x++) {
                Color pixel = bitmap.getPixel(x, y);

                int alpha = pixel.toArgb() >> 24 & 255;
                int red = pixel.toArgb() >> 16 & 255;
                int green = pixel.toArgb() >> 8 & 255;
                int blue = pixel.toArgb() & 255;

                // blend translucent pixels with white
                if (alpha != 255) {
                    // A fully transparent pixel (alpha 0) gives a blend of 1 and becomes white.
                    double blend = (255 - alpha) / 255.0F;
                    red += (int) ((255 - red) * blend);
                    green += (int) ((255 - green) * blend);
                    blue += (int) ((255 - blue) * blend);
                }

                chunk[chunkPosition++] = (byte) blue;
                // Every byte written checks for a full chunk, so one pixel or one row's padding
                // may span two chunks.
                if (chunkPosition == chunk.length) {
                    ListUtil.add(this.bitmapChunks, chunk);
                    dataSize -= chunk.length;

                    chunk = new byte[dataSize > 8212 ? 8212 : dataSize];
                    chunkPosition = 0;
                }

                chunk[chunkPosition++] = (byte) green;
                if (chunkPosition == chunk.length) {
                    ListUtil.add(this.bitmapChunks, chunk);
                    dataSize -= chunk.length;
                    chunk = new byte[dataSize > 8212 ? 8212 : dataSize];
                    chunkPosition = 0;
                }

                chunk[chunkPosition++] = (byte) red;
                if (chunkPosition == chunk.length) {
                    ListUtil.add(this.bitmapChunks, chunk);
                    dataSize -= chunk.length;

                    chunk = new byte[dataSize > 8212 ? 8212 : dataSize];
                    chunkPosition = 0;
                }
            }

            if (padding != 0) {
                for (int i = 0; i < padding; i++) {
                    chunk[chunkPosition++] = 0;
                    if (chunkPosition == chunk.length) {
                        ListUtil.add(this.bitmapChunks, chunk);
                        dataSize -= chunk.length;
                        chunk = new byte[dataSize > 8212 ? 8212 : dataSize];
                        chunkPosition = 0;
                    }
                }
            }

            --y;
        }

        ListUtil.add(this.bitmapChunks, chunk);
    }

    @Override
    void write(RecordWriter writer) throws Exception {
        writer.writeShort(getType());

        if (this.bitmapChunks == null) {
            writer.writeShort(getLength());
            writer.writeBytes(this.body);
        } else {
            byte[] firstChunk = (byte[]) this.bitmapChunks.get(0);

            // The first record's length covers the header body and the first chunk together; each
            // later chunk gets its own type 60 record header carrying its own length.
            writer.writeShort((short) (getLength() + firstChunk.length));
            writer.writeBytes(this.body);
            writer.writeBytes(firstChunk);

            int index = 1;
            while (index < this.bitmapChunks.size()) {
                // continue record
                writer.writeShort((short) 60);

                byte[] nextChunk = (byte[]) this.bitmapChunks.get(index);

                writer.writeShort((short) nextChunk.length);
                writer.writeBytes(nextChunk);

                ++index;
            }
        }
    }
}
