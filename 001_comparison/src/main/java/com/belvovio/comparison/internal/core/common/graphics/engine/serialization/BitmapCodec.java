/*
 * Reads and writes bitmap records. Each record is a 20-byte header of five ints (width, height,
 * stride, pixel format, type) followed by pixel data that may arrive over several calls.
 * readBitmap either starts a new record from the header or resumes one already begun, using the
 * ChunkBuffer stored in the parse state's cache under the current object id. Once the buffer is
 * complete, BitmapReader decodes type 0 data and MarkerA decodes type 1 data, and the cache entry
 * is dropped. writeBitmap emits the same header. It writes type 1 data through MarkerA, but for
 * type 0 it only sets the context's writeMode to 2 and writes no pixels.
 */
package com.belvovio.comparison.internal.core.common.graphics.engine.serialization;

import com.belvovio.comparison.internal.core.common.graphics.engine.context.ParseState;
import com.belvovio.comparison.internal.core.common.graphics.engine.context.WriteContext;
import com.belvovio.comparison.internal.core.common.graphics.engine.enums.BitmapDataType;
import com.belvovio.comparison.internal.core.common.graphics.engine.enums.PixelFormats;
import com.belvovio.comparison.internal.core.common.graphics.engine.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.common.graphics.engine.primitives.ChunkBuffer;
import com.belvovio.comparison.internal.core.common.graphics.engine.records.BitmapData;
import com.belvovio.comparison.internal.core.common.graphics.engine.records.BitmapRecord;
import com.belvovio.comparison.internal.core.common.graphics.engine.records.GeometrySection;
import com.belvovio.comparison.internal.core.common.graphics.engine.storage.Cache;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

public final class BitmapCodec {
    /**
     * size is the number of bytes belonging to this call and objectSize is the whole object's
     * length. For a new record, the 20 header bytes are subtracted from both: with objectSize 120
     * and size 60, the buffer expects 100 data bytes and 40 of them are read now. A null bitmap
     * marks the first chunk; a non-null bitmap marks a continuation.
     */
    public static BitmapRecord readBitmap(BitmapRecord bitmap, int size, int objectSize,
            ByteStreamReader stream, ParseState parseState) {
        boolean fromCache = false;
        Cache cacheMap = parseState != null ? parseState.getCache() : null;
        ChunkBuffer data;
        if (bitmap == null) {
            bitmap = new BitmapRecord();
            bitmap.setWidth(stream.readInt());
            bitmap.setHeight(stream.readInt());
            bitmap.setStride(stream.readInt());
            bitmap.setPixelFormat(stream.readInt());
            bitmap.setType(stream.readInt());
            data = new ChunkBuffer(objectSize - 20);
            size -= 20;
        } else {
            fromCache = true;
            // A continuation relies on an earlier call having stored the buffer under the same
            // object id, so parseState and its cache must be non-null on this path.
            data = (ChunkBuffer) cacheMap.get(parseState.getObjectId());
        }
        // Recorded before reading so the final check can compare the bytes consumed with size.
        long startPosition = stream.getBaseStream().getPosition();
        // An incomplete buffer is cached until the remaining data has been read
        if (data.readChunk(size, stream)) {
            BitmapData bitmapData;
            if (bitmap.getType() == 0) {
                // Type 0 is raw pixels, so the header dimensions are checked against the buffered
                // byte count before any row is copied.
                checkPixelBounds(bitmap, data.getData().length);
                bitmapData = new BitmapReader(bitmap)
                        .readBitmapData(new MemoryStream(data.getData()));
            } else if (bitmap.getType() == 1) {
                bitmapData = MarkerA.read(data.getData());
            } else {
                throw new ParseException2(
                        StringUtils.concat(new String[]{"Unknown bitmap data type: ",
                        BitmapDataType.getName(BitmapDataType.class, bitmap.getType())}));
            }
            bitmap.setBitmapData(bitmapData);
            // The buffer is removed from the cache only on a continuation, because a record
            // completed in a single call was never put there.
            if (fromCache) {
                cacheMap.remove(parseState.getObjectId());
            }
        } else {
            // Storing the partial buffer also needs a non-null parseState, even on the first
            // chunk.
            cacheMap.put(parseState.getObjectId(), data);
        }
        // This call's chunk must be consumed exactly. If the position did not advance by exactly
        // size, ParseException2 is thrown even though the record was already completed or cached.
        if (startPosition + ((long) size) == stream.getBaseStream().getPosition()) {
            return bitmap;
        }
        throw new ParseException2("Readed more bytes than the object size.");
    }

    public static void writeBitmap(BitmapRecord bitmap, BinaryWriter writer,
            WriteContext context) {
        writer.writeInt(bitmap.getWidth());
        writer.writeInt(bitmap.getHeight());
        writer.writeInt(bitmap.getStride());
        writer.writeInt(bitmap.getPixelFormat());
        writer.writeInt(bitmap.getType());
        if (bitmap.getType() == 0) {
            // No type 0 pixel data is written here; writeMode 2 is left in the context for the
            // caller to act on.
            context.writeMode = 2;
        } else if (bitmap.getType() == 1) {
            MarkerA.write((GeometrySection) bitmap.getBitmapData(), writer);
        } else {
            throw new ParseException2(
                    StringUtils.concat(new String[]{"Unknown bitmap data type: ",
                    BitmapDataType.getName(BitmapDataType.class, bitmap.getType())}));
        }
    }

    private static void checkPixelBounds(BitmapRecord bitmap, int available) {
        // rowBits is computed as a long so that width times bits per pixel cannot wrap. For
        // example, width 100 at 24 bits gives 2400 bits, or 300 bytes per row; with height 10,
        // 3000 bytes must be available.
        long rowBits = (long) bitmap.getWidth() * PixelFormats.getBitsPerPixel(bitmap.getPixelFormat());
        long pixelBytes = (rowBits / 8) * (long) bitmap.getHeight();
        if (bitmap.getWidth() < 0 || bitmap.getHeight() < 0 || rowBits < 0
                || rowBits > Integer.MAX_VALUE || pixelBytes > available) {
            throw new ParseException2("Bitmap dimensions exceed the object size.");
        }
    }

    private BitmapCodec() {
    }
}
