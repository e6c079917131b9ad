/*
 * Thumbnail resource with ID 1033 that first writes the inherited common thumbnail data. It then
 * writes the pixels as three planes, blue, green and red, and drops alpha. It asks ArrayAllocator
 * for a buffer of three bytes per pixel. If the full size comes back, it fills all planes and
 * writes once; otherwise it streams the planes through the smaller buffer in chunks.
 */
package com.belvovio.comparison.internal.common.api.imaging.fileformats.psd.resources;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ArrayAllocator;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

/**
 * The thumbnail resource.(#1033)
 * 缩略图资源。
 */
public final class Thumbnail4Resource extends ThumbnailResource {
    /*Initializes a new instance of the {@link  Thumbnail4Resource} class.
     */
    public Thumbnail4Resource() {
        setID((short) 1033);
    }


    @Override
    public int getMinimalVersion() {
        return 4;
    }


    @Override
    protected void saveData(BinaryStream stream) {
        saveCommonData(stream);

        int[] argb32thumbnailData = getThumbnailArgb32Data();

        // write planar channel data: blue, then green, then red
        byte[] byteBlock = ArrayAllocator.allocate(argb32thumbnailData.length * 3);

        // The allocator may return a shorter buffer, so the actual buffer length decides which
        // path runs.
        if (byteBlock.length == argb32thumbnailData.length * 3) {
            // the whole image fits into one buffer
            int halfBuffer = argb32thumbnailData.length;
            // Plane offsets: with 4 pixels, blue fills bytes 0 to 3, green 4 to 7 and red 8 to 11.
            int doubleHalfBuffer = 2 * halfBuffer;
            for (int o = 0; o < argb32thumbnailData.length; o++) {
                byte r = (byte) ((argb32thumbnailData[o] >> 16) & 0xFF);
                byte g = (byte) ((argb32thumbnailData[o] >> 8) & 0xFF);
                byte b = (byte) (argb32thumbnailData[o] & 0xFF);
                byteBlock[o] = b;
                byteBlock[o + halfBuffer] = g;
                byteBlock[o + doubleHalfBuffer] = r;
            }
            stream.write(byteBlock);
        } else {
            // the buffer is smaller than the image. Save in multiple batches

            // blue
            int arrayReadOffset = 0;
            int sourceIndex = 0;
            int bytesRemaining = argb32thumbnailData.length;
            int bytesToWrite;

            while (bytesRemaining > 0) {
                // Takes as many bytes as fit before the buffer ends. With 4 pixels and a 5-byte
                // buffer, blue puts 4 bytes, green adds 1 and flushes 5, then puts 3, and red adds
                // 2 and flushes 5, then puts 2.
                bytesToWrite = MathUtils.min(bytesRemaining, byteBlock.length - arrayReadOffset);
                bytesRemaining -= bytesToWrite;
                while (bytesToWrite > 0) {
                    byteBlock[arrayReadOffset++] = (byte) (argb32thumbnailData[sourceIndex++] & 0xFF);
                    bytesToWrite--;
                }

                // Only a full buffer is written here; a partial one carries into the next plane.
                if (arrayReadOffset == byteBlock.length) {
                    stream.write(byteBlock);
                    arrayReadOffset = 0;
                }
            }

            // green
            sourceIndex = 0;
            bytesRemaining = argb32thumbnailData.length;

            while (bytesRemaining > 0) {
                bytesToWrite = MathUtils.min(bytesRemaining, byteBlock.length - arrayReadOffset);
                bytesRemaining -= bytesToWrite;
                while (bytesToWrite > 0) {
                    byteBlock[arrayReadOffset++] = (byte) ((argb32thumbnailData[sourceIndex++] >> 8) & 0xFF);
                    bytesToWrite--;
                }

                if (arrayReadOffset == byteBlock.length) {
                    stream.write(byteBlock);
                    arrayReadOffset = 0;
                }
            }

            // red
            sourceIndex = 0;
            bytesRemaining = argb32thumbnailData.length;

            while (bytesRemaining > 0) {
                bytesToWrite = MathUtils.min(bytesRemaining, byteBlock.length - arrayReadOffset);
                bytesRemaining -= bytesToWrite;
                while (bytesToWrite > 0) {
                    byteBlock[arrayReadOffset++] = (byte) ((argb32thumbnailData[sourceIndex++] >> 16) & 0xFF);
                    bytesToWrite--;
                }

                if (arrayReadOffset == byteBlock.length) {
                    stream.write(byteBlock);
                    arrayReadOffset = 0;
                }
            }
            // Writes what remains after red. In the 4-pixel, 5-byte example these are the last 2
            // bytes, for 5 + 5 + 2 = 12 in total.
            stream.write(byteBlock, 0, arrayReadOffset);
        }
    }
}
