/*
 * Walks a stream of length-prefixed blocks, each tagged with a type. Container blocks are entered
 * and the remaining blocks are dispatched by id to readers that fill the read context's image
 * info. decode starts a walk with no byte limit. decodeBlocks and processBlock call each other for
 * nested containers, each with a byte budget, and each successfully walked block ends with the
 * stream set to its clamped end. Frame entries are appended from a table through the callback
 * methods, and later blocks fill the last appended frame with header fields, palette and pixel
 * bytes. A layout block jumps to absolute offsets for compressed sub-streams and for a nested
 * container read by frameDecoder.
 */
package com.belvovio.comparison.internal.c.a.i.internal.bitmap;

import com.belvovio.comparison.internal.shaded.vendor.imaging.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.handlers.BlockHandler;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.context.ReadContext;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.reading.BlockCallbacks;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.reading.BlockReaderBase;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.binary.BitReader;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.binary.StreamUtil;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.records.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.chunked.ChunkedStreamReader;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.copying.StreamCopier;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.callbacks.ActionCallback;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.bits.BitUtils;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.annotations.PropertyMarker;
import com.belvovio.comparison.internal.formats.detect.FormatRegistry;
import com.belvovio.comparison.internal.imaging.pages.info.PageInfo2;
import com.belvovio.comparison.internal.shaded.vendor.imaging.image.pages.info.frames.ImageFrame;

/**
 * Acts both as the block walker and as its own BlockCallbacks, so readWithCallbacks in
 * dispatchBlock hands frame-table entries back to the three callback methods at the end of the
 * class.
 */
public class BitmapDecoder extends BlockReaderBase implements BlockCallbacks {

    /**
     * Reads the container found at a layout block's frames offset. Its callback does the same as
     * readAuxBlock and, when the container's type and subtype match, feeds the container's body to
     * decodeBlocks.
     */
    private final LayoutRenderer frameDecoder;

    /**
     * Builds the frame decoder with no page info; the second constructor differs only in passing
     * one to LayoutRenderer.
     */
    public BitmapDecoder() {
        frameDecoder = new LayoutRenderer(new ActionCallback<ReadContext>() {
            @Override
            public void execute(ReadContext readContext) {
                BitmapDecoder decoder = BitmapDecoder.this;
                if (decoder.canRead(readContext)) {
                    BitReader reader = readContext.getReader();
                    // The block header is a 32-bit type followed by a 32-bit size, both read as
                    // unsigned values.
                    long blockType = reader.readUInt32();
                    long declaredSize = reader.readUInt32();
                    DataStream stream = readContext.getStream();
                    long remaining = StreamUtil.remaining(stream);
                    // Clamps the declared size to the bytes left, e.g. a declared 100 with 60
                    // remaining gives 60, so endPos never points past the stream end.
                    long clamped = (declaredSize & 0xFFFFFFFFL) > remaining
                            ? (remaining & 0xFFFFFFFFL)
                            : (declaredSize & 0xFFFFFFFFL);
                    long endPos = readContext.getStream().getPosition() + (clamped & 0xFFFFFFFFL);
                    if ((blockType & 0xFFFFFFFFL) == 1414744396L) {
                        long subType = readContext.getReader().readUInt32();
                        if ((subType & 0xFFFFFFFFL) == 1734438249L &&
                                decoder.decodeBlocks(readContext, (clamped & 0xFFFFFFFFL) - 4L & 0xFFFFFFFFL)) {
                            // Moves forward to the block end only when nested decoding succeeded
                            // and stopped short; a position already at or past endPos is left
                            // alone.
                            if (readContext.getStream().getPosition() < endPos) {
                                readContext.getStream().seek(endPos, 0);
                            }
                        }
                    }
                }
            }
        }, null);
    }

    /**
     * Uses the same decoding callback as the no-argument constructor, with frame handed to
     * LayoutRenderer.
     */
    public BitmapDecoder(PageInfo2 frame) {
        frameDecoder = new LayoutRenderer(new ActionCallback<ReadContext>() {
            @Override
            public void execute(ReadContext readContext) {
                BitmapDecoder decoder = BitmapDecoder.this;
                if (decoder.canRead(readContext)) {
                    BitReader reader = readContext.getReader();
                    long blockType = reader.readUInt32();
                    long declaredSize = reader.readUInt32();
                    DataStream stream = readContext.getStream();
                    long remaining = StreamUtil.remaining(stream);
                    long clamped = (declaredSize & 0xFFFFFFFFL) > remaining
                            ? (remaining & 0xFFFFFFFFL)
                            : (declaredSize & 0xFFFFFFFFL);
                    long endPos = readContext.getStream().getPosition() + (clamped & 0xFFFFFFFFL);
                    if ((blockType & 0xFFFFFFFFL) == 1414744396L) {
                        long subType = readContext.getReader().readUInt32();
                        if ((subType & 0xFFFFFFFFL) == 1734438249L &&
                                decoder.decodeBlocks(readContext, (clamped & 0xFFFFFFFFL) - 4L & 0xFFFFFFFFL)) {
                            if (readContext.getStream().getPosition() < endPos) {
                                readContext.getStream().seek(endPos, 0);
                            }
                        }
                    }
                }
            }
        }, frame);
    }

    /**
     * Delegates the whole check to FormatRegistry.canLoadWithin1Mb.
     */
    public static boolean isStreamValid(DataStream dataStream) {
        return FormatRegistry.canLoadWithin1Mb(dataStream);
    }

    /**
     * Reads a signed 32-bit length and skips that many bytes from the current position. A zero or
     * negative length skips nothing, and a length beyond the stream end is cut to what remains,
     * e.g. length 500 with 200 left skips 200.
     */
    private static void skipBlock(ReadContext readContext) {
        BitReader reader = readContext.getReader();
        long length = reader.readInt32();
        if (length > 0L) {
            DataStream stream = reader.getStream();
            long available = stream.getLength() - stream.getPosition();
            if (length > available) {
                length = available;
            }
            stream.seek(length, 1);
        }
    }

    /**
     * Returns null when the magic value or either 16-bit field does not match, leaving the stream
     * just after the field that failed. On success the payload is copied through a
     * ChunkedStreamReader into an in-memory record rewound to 0. The outer stream is then set to
     * start + size, where size is the first field read and counts from the block start.
     */
    private static DataStream readCompressedBlock(ReadContext readContext) {
        long start = readContext.getStream().getPosition();
        int size = readContext.getReader().readInt32();
        // The second 32-bit field is read only to step over it.
        readContext.getReader().readInt32();
        if (readContext.getReader().readInt32() != 1735282755) {
            return null;
        }
        if (readContext.getReader().readInt16() != 1) {
            return null;
        }
        if (readContext.getReader().readInt16() != 4) {
            return null;
        }
        long end = start + size;
        HeaderOnlyRecordData data = new HeaderOnlyRecordData();
        ChunkedStreamReader chunkedReader = new ChunkedStreamReader(readContext.getStream(), 1);
        try {
            StreamCopier.copy(chunkedReader, data);
        } finally {
            chunkedReader.dispose();
        }
        data.setPosition(0L);
        readContext.getStream().setPosition(end);
        return data;
    }

    /**
     * Each frame-table entry is 12 bytes: two unsigned 16-bit words, then two unsigned 32-bit
     * words. The frame starts disabled, and readPackedFrame enables the last one when its data
     * block is found.
     */
    private static void appendFrame(ReadContext readContext, ObjectList<ImageFrame> frames) {
        ImageFrame frame = new ImageFrame();
        frame.setEnabled(false);
        BitReader reader = readContext.getReader();
        frame.setPrimaryWord(reader.readUInt16());
        frame.setSecondaryWord(reader.readUInt16());
        frame.setPrimaryDword(reader.readUInt32());
        frame.setSecondaryDword(reader.readUInt32());
        frames.addItem(frame);
    }

    /**
     * dataSize is the byte count from the start of this info header to the end of the bitmap data.
     * Reading stops quietly unless the header size field is 40, the 16-bit field after a 2-byte
     * skip is 1, and the pixel data size is non-zero. A null imageFrame means the last frame in
     * the image info's list, which must then be non-empty.
     */
    private static void readBitmapInfo(ReadContext readContext, long dataSize, ImageFrame imageFrame) {
        BitReader reader = readContext.getReader();
        if ((reader.readUInt32() & 0xFFFFFFFFL) != 40L) {
            return;
        }
        ObjectList<ImageFrame> frames = readContext.getImageInfo().getFrames();
        ImageFrame frame = imageFrame == null
                ? (ImageFrame) frames.get_Item(frames.size() - 1) : imageFrame;
        frame.setClrUsed(reader.readUInt32());
        frame.setClrImportant(reader.readUInt32());
        DataStream stream = readContext.getStream();
        stream.seek(2L, 1);
        if ((reader.readUInt16() & 0xFFFF) != 1) {
            return;
        }
        stream.seek(4L, 1);
        long pixelDataSize = reader.readUInt32();
        if ((pixelDataSize & 0xFFFFFFFFL) == 0L) {
            return;
        }
        // By this point 24 bytes of the info header have been consumed (4+4+4+2+2+4+4), so this
        // skip lands pixelDataSize bytes before the end of the data. For example, dataSize 986
        // with pixelDataSize 900 skips 62 bytes.
        stream.seek(((dataSize & 0xFFFFFFFFL) - (pixelDataSize & 0xFFFFFFFFL) & 0xFFFFFFFFL) - 24L & 0xFFFFFFFFL, 1);
        frame.setPixels(reader.readBytes(boundedLength(stream, pixelDataSize)));
    }

    /**
     * Caps a read length by the bytes left and by Integer.MAX_VALUE, e.g. size 5000 with 3000 left
     * gives 3000. A negative remaining count is treated as 0, so the result is never negative.
     */
    private static int boundedLength(DataStream stream, long size) {
        long available = Math.max(StreamUtil.remaining(stream), 0L);
        long length = Math.min(size & 0xFFFFFFFFL, available);
        return (int) Math.min(length, (long) Integer.MAX_VALUE);
    }

    /**
     * A negative length means no byte budget: blocks are read until the stream ends or one fails.
     */
    public final boolean decode(ReadContext readContext) {
        return decodeBlocks(readContext, -1L);
    }

    /**
     * With length >= 0 the walk stops once the position reaches start + length, e.g. length 20
     * from position 100 stops at 120. Returns false as soon as processBlock fails, and true when
     * the budget or the stream runs out.
     */
    public final boolean decodeBlocks(ReadContext readContext, long length) {
        long remaining;
        DataStream stream = readContext.getStream();
        if (length < 0L) {
            remaining = -1L;
        } else {
            remaining = stream.getPosition() + length;
        }
        while (!StreamUtil.isAtEnd(stream)) {
            if (remaining >= 0L && stream.getPosition() >= remaining) {
                return true;
            }
            if (processBlock(readContext)) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * Reads one frame-table entry and appends it to frames.
     */
    @PropertyMarker
    public final void addFrame(ReadContext readContext, ObjectList<ImageFrame> frames) {
        appendFrame(readContext, frames);
    }

    /**
     * Only a flag value of 1 reads and appends an entry; any other flag consumes nothing from the
     * stream. index is not used.
     */
    @PropertyMarker
    public final void addFrameIfFlagged(ReadContext readContext, ObjectList<ImageFrame> frames, byte flag, int index) {
        if (flag == 1) {
            appendFrame(readContext, frames);
        }
    }

    @PropertyMarker
    public final void skipFrames(ReadContext readContext, ObjectList<ImageFrame> frames, int index) {
        // Nothing is read for this entry.
    }

    /**
     * Returns true without reading when canRead refuses, so the caller keeps looping. A block of
     * the first type constant is handed whole to a BlockHandler with the context marked pending,
     * and no size is read for it.
     */
    private boolean processBlock(ReadContext readContext) {
        if (!canRead(readContext)) {
            return true;
        }
        long blockType = readContext.getReader().readUInt32();
        if ((blockType & 0xFFFFFFFFL) == 861424963L) {
            BlockHandler handler = new BlockHandler();
            readContext.setPending(true);
            handler.handle(readContext);
            return true;
        }
        long declaredSize = readContext.getReader().readUInt32();

        long remaining = StreamUtil.remaining(readContext.getStream());
        // Applies the same clamping as the constructors' callback, so endPos stays within the
        // stream.
        long clamped = (declaredSize & 0xFFFFFFFFL) > remaining ? remaining : (declaredSize & 0xFFFFFFFFL);
        long endPos = readContext.getStream().getPosition() + clamped;

        // The three listed types are containers, holding a 4-byte subtype and then nested blocks.
        // Any other type is dispatched by id.
        if (blockType != 1179011410L && blockType != 1481001298L && blockType != 1414744396L) {
            dispatchBlock(readContext, blockType, clamped);
        } else {
            // A container shorter than its own subtype field is rejected and stops the whole walk
            // with false.
            if (clamped < 4L) {
                return false;
            }

            long subType = readContext.getReader().readUInt32();
            // The reader flag records whether this container's subtype equals the given constant.
            // It stays set for the nested blocks until another container changes it.
            readContext.getReader().setFlag((subType & 0xFFFFFFFFL) == 1481786435L);
            if (!decodeBlocks(readContext, clamped - 4L)) {
                return false;
            }
        }
        // Jumping to endPos skips whatever a block reader left unread, so the next header is read
        // from the right place.
        StreamUtil.setPosition(readContext.getStream(), endPos);
        return true;
    }

    /**
     * Performs the same container check as the frame decoder's callback: only a block of the
     * expected type and subtype is decoded, and the stream moves to the block end only after
     * success.
     */
    private void readAuxBlock(ReadContext readContext) {
        if (!canRead(readContext)) {
            return;
        }
        BitReader reader = readContext.getReader();
        long blockType = reader.readUInt32();
        long declaredSize = reader.readUInt32();
        DataStream stream = readContext.getStream();
        long remaining = StreamUtil.remaining(stream);
        long clamped = (declaredSize & 0xFFFFFFFFL) > remaining ? (remaining & 0xFFFFFFFFL) : (declaredSize & 0xFFFFFFFFL);
        long endPos = readContext.getStream().getPosition() + (clamped & 0xFFFFFFFFL);
        if ((blockType & 0xFFFFFFFFL) != 1414744396L) {
            return;
        }
        long subType = readContext.getReader().readUInt32();
        if ((subType & 0xFFFFFFFFL) != 1734438249L) {
            return;
        }
        if (!decodeBlocks(readContext, (clamped & 0xFFFFFFFFL) - 4L & 0xFFFFFFFFL)) {
            return;
        }
        if (readContext.getStream().getPosition() < endPos) {
            readContext.getStream().seek(endPos, 0);
        }
    }

    /**
     * Each known id goes to its reader with a null frame, so the last listed frame is used;
     * unknown ids are skipped. The stream is set to the block end afterwards in every case.
     */
    private void dispatchBlock(ReadContext readContext, long blockId, long size) {
        long endPos = readContext.getStream().getPosition() + size;
        switch ((int) blockId) {
            case 1635017060:
                readFrame(readContext, (ImageFrame) null);
                break;
            case 1802723693:
                readPackedFrame(readContext, (ImageFrame) null);
                break;
            case 1868983913: {
                // The frame table is read with this decoder as callbacks, so entries arrive
                // through readFrameListAll, readFrameListFlagged and skipFrameList.
                readWithCallbacks(readContext, readContext.getImageInfo().getFrames(), this, 0);
                break;
            }
            case 1953394531: {
                readBlockChain(readContext);
                break;
            }
            default:
                break;
        }

        StreamUtil.setPosition(readContext.getStream(), endPos);
    }

    /**
     * Reads a packed header of bit fields and fixed-width values into the image info and reader
     * settings, then follows two absolute offsets. In the non-nested case each jump saves and
     * restores the position, so dispatchBlock's end-of-block seek still starts from the header.
     */
    private void readBlockChain(ReadContext decodeContext) {
        BitReader reader = decodeContext.getReader();
        decodeContext.getImageInfo().setWidthBits(reader.readBits(32));
        decodeContext.getImageInfo().setHeightBits(reader.readBits(16));

        if (BitUtils.shift(reader.readBits(4)) == 4) {
            reader.setFlagEx(true);
        }

        // The shifted 2-bit value maps 2 to reader mode 1, 4 to mode 2, and anything else to mode
        // 0.
        int mode = BitUtils.shift(reader.readBits(2));
        switch (mode) {
            case 2:
                reader.setMode(1);
                break;
            case 4:
                reader.setMode(2);
                break;
            default:
                reader.setMode(0);
                break;
        }

        decodeContext.getImageInfo().setPlanes(BitUtils.shift(reader.readBits(4)));
        decodeContext.getImageInfo().setDepth(BitUtils.shift(reader.readBits(4)));

        // A 16-bit value of 35 sets the reader value to 1 and any other value sets it to 0; the
        // double is narrowed to float for the scale.
        int value = (reader.readUInt16() & 0xFFFF) == 35 ? 1 : 0;
        float scale = (float) reader.readDouble();
        reader.setValue(value);
        reader.setScale(scale);

        // Skips 12 bytes, then reads the frames offset, an unused 32-bit word, and the sub-layout
        // offset.
        decodeContext.getStream().seek(12L, 1);
        long framesOffset = reader.readUInt32();
        reader.readUInt32();
        long subLayoutOffset = reader.readUInt32();
        decodeContext.getImageInfo().setSize(reader.readSize());

        // An offset of 0xFFFFFFFF marks a missing section.
        if ((subLayoutOffset & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            long saved = decodeContext.getStream().getPosition();
            decodeContext.getStream().seek(subLayoutOffset & 0xFFFFFFFFL, 0);
            // Layout entries are read only when the reader reports more data at the offset.
            if (decodeContext.getReader().hasMore()) {
                readLayoutEntries(decodeContext);
            }
            decodeContext.getStream().seek(saved, 0);
        }

        if ((framesOffset & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            // In a nested context the completed flag is set around the render, and the context is
            // reset afterwards instead of the position being restored.
            if (decodeContext.isNested()) {
                decodeContext.setCompleted(true);
                decodeContext.getStream().seek(framesOffset & 0xFFFFFFFFL, 0);
                this.frameDecoder.render(decodeContext);
                decodeContext.setCompleted(false);
                decodeContext.reset();
            } else {
                long saved = decodeContext.getStream().getPosition();
                decodeContext.getStream().seek(framesOffset & 0xFFFFFFFFL, 0);
                this.frameDecoder.render(decodeContext);
                decodeContext.getStream().seek(saved, 0);
            }
        }
    }

    /**
     * Each entry starts with a 32-bit tag. The compressed-block tag registers
     * readCompressedBlock's result with the offset of the tag itself, and any other tag is skipped
     * as a length-prefixed block. The method calls itself while more than 4 bytes remain, so
     * entries are read back to back to the stream end.
     */
    private void readLayoutEntries(ReadContext readContext) {
        int tag = readContext.getReader().readInt32();
        DataStream stream = readContext.getStream();
        if (tag == 1801675120) {
            long blockStart = stream.getPosition() - 4L;
            readContext.registerStream(readCompressedBlock(readContext), blockStart);
        } else {
            skipBlock(readContext);
        }
        if (stream.getLength() - stream.getPosition() > 4L) {
            readLayoutEntries(readContext);
        }
    }

    /**
     * With a null frame, the last listed frame is enabled, given the current position as its data
     * offset, and linked to this context and decoder. If the context is done, reading stops there
     * and the frame is left to be read later. Otherwise 3 bytes are skipped before readBitmap.
     */
    public final void readPackedFrame(ReadContext readContext, ImageFrame imageFrame) {
        ObjectList<ImageFrame> frames = readContext.getImageInfo().getFrames();
        if (frames == null || frames.isEmpty()) {
            return;
        }

        if (imageFrame == null) {
            ImageFrame lastFrame = (ImageFrame) readContext.getImageInfo().getFrames().get_Item(readContext.getImageInfo().getFrames().size() - 1);
            lastFrame.setEnabled(true);
            lastFrame.setDataOffset(readContext.getStream().getPosition());
            lastFrame.attachContext(readContext);
            lastFrame.attachDecoder(this);

            if (readContext.isDone()) {
                return;
            }
        }

        DataStream stream = readContext.getReader().getStream();
        stream.seek(3L, 1);
        readBitmap(readContext, imageFrame);
    }

    /**
     * Defers in the same way as readPackedFrame, but the frame's enabled state is left unchanged
     * and no bytes are skipped before the bitmap.
     */
    public final void readFrame(ReadContext readContext, ImageFrame imageFrame) {
        ObjectList<ImageFrame> objectList = readContext.getImageInfo().getFrames();
        if (objectList == null || objectList.isEmpty()) {
            return;
        }

        boolean needFrame = imageFrame == null;
        if (needFrame) {
            imageFrame = (ImageFrame) readContext.getImageInfo().getFrames().get_Item(readContext.getImageInfo().getFrames().size() - 1);
            imageFrame.setDataOffset(readContext.getStream().getPosition());
            imageFrame.attachContext(readContext);
            imageFrame.attachDecoder(this);

            if (readContext.isDone()) {
                return;
            }
        }

        BitReader reader = readContext.getReader();
        // A peek type of 2 with a 16-bit bit count means a list of sub-records, each a type byte
        // followed by an unsigned 32-bit size counted from the record start. Only type 2 records
        // hold a bitmap, and type -1 ends the list.
        if (reader.peekType() == 2 && (imageFrame.getBitCount() & 0xFFFF) == 16) {
            DataStream stream = readContext.getStream();
            byte type;
            do {
                long savedPosition = stream.getPosition();
                type = reader.readByte();
                if (type == -1) {
                    return;
                }
                long sizeVal = reader.readUInt32();
                if (type == 2) {
                    readBitmap(readContext, imageFrame);
                }

                // A record smaller than its own 5-byte header could not move the stream forward,
                // so it ends the loop. Otherwise the stream jumps to savedPosition + size, e.g. a
                // record at 200 of size 40 continues at 240.
                if ((sizeVal & 0xFFFFFFFFL) < 5L) {
                    return;
                }
                stream.seek(savedPosition + (sizeVal & 0xFFFFFFFFL), 0);
            } while (type != -1);
        } else if (reader.peekType() == 1 || (imageFrame.getBitCount() & 0xFFFF) != 16) {
            readBitmap(readContext, imageFrame);
        }
    }

    /**
     * The two leading bytes choose the layout. The first pair leads to the info header read by
     * readBitmapInfo, and the second leads to readInfoBlock after a 12-byte skip; any other pair
     * reads nothing more.
     */
    private void readBitmap(ReadContext readContext, ImageFrame imageFrame) {
        boolean isBitmap;
        byte byte1 = readContext.getReader().readByte();
        byte byte2 = readContext.getReader().readByte();
        isBitmap = (byte1 & 0xFF) == 66 && (byte2 & 0xFF) == 77;
        if (isBitmap) {
            long fileSize = readContext.getReader().readUInt32();
            // Skips the 8 bytes of the file header that follow its size field.
            readContext.getStream().seek(8L, 1);
            // Size left after the 14-byte file header.
            readBitmapInfo(readContext, (fileSize & 0xFFFFFFFFL) - 14L & 0xFFFFFFFFL, imageFrame);
            return;
        }

        if ((byte1 & 0xFF) == 82 && (byte2 & 0xFF) == 73) {
            readContext.getStream().seek(12L, 1);
            readInfoBlock(readContext, imageFrame);
        }
    }

    /**
     * Reads fields at fixed offsets into the given frame or, when null, into the last listed
     * frame. A palette is read only when the frame's bits per pixel is below 24 and its
     * compression is neither 5 nor 6. The entry count is passed to adjustCount in a one-element
     * array, so adjustCount can replace it before use.
     */
    private void readInfoBlock(ReadContext readContext, ImageFrame imageFrame) {
        ObjectList<ImageFrame> objectList = readContext.getImageInfo().getFrames();
        ImageFrame frame;
        if (imageFrame != null) {
            frame = imageFrame;
        } else {
            frame = (ImageFrame) objectList.get_Item(objectList.size() - 1);
        }

        BitReader reader = readContext.getReader();
        frame.setBitmapSize(reader.readUInt32());

        DataStream stream = readContext.getStream();
        stream.seek(4L, 1);

        frame.setClrUsed(reader.readUInt32());
        frame.setClrImportant(reader.readUInt32());

        stream.seek(4L, 1);

        frame.setHorizontalRes(reader.readUInt32());
        frame.setVerticalRes(reader.readUInt32());
        long pixelDataSize = reader.readUInt32();

        stream.seek(32L, 1);

        if ((frame.getBitsPerPixel() & 0xFFFFFFFFL) < 24L &&
                (frame.getCompression() & 0xFFFFFFFFL) != 5L &&
                (frame.getCompression() & 0xFFFFFFFFL) != 6L) {

            stream.seek(2L, 1);
            int[] held = new int[1];
            held[0] = reader.readUInt16();
            adjustCount(readContext, held, 3);

            int paletteCount = held[0];
            // Masking with 0xFFFF keeps the palette length in 0..65535.
            int[] palette = new int[(int) (paletteCount & 0xFFFF)];
            frame.setPalette(palette);

            // Each palette entry is stored as blue, green, red and becomes an opaque ARGB value.
            for (int i = 0; i < (paletteCount & 0xFFFF); i++) {
                byte blueByte = reader.readByte();
                byte greenByte = reader.readByte();
                // For example, blue 0x10, green 0x20 and red 0x30 give 0xFF302010.
                palette[i] = (int) ((0xFF000000L | (reader.readByte() & 0xFF) << 16 | (greenByte & 0xFF) << 8) & 0xFFFFFFFFL | blueByte & 0xFF);
            }
        }

        // A zero pixel data size leaves the frame's pixels unset.
        if ((pixelDataSize & 0xFFFFFFFFL) == 0L) {
            return;
        }

        // The read is capped by boundedLength, so a size larger than the remaining stream reads
        // only what is left.
        frame.setPixels(reader.readBytes(boundedLength(stream, pixelDataSize)));
    }

    /**
     * Called back from readWithCallbacks; it forwards to skipFrames, which reads nothing.
     */
    @Override
    @PropertyMarker
    public void readFrameListAll(ReadContext readContext, Object obj, int index) {
        skipFrames(readContext, (ObjectList<ImageFrame>) obj, index);
    }

    /**
     * Forwards to addFrameIfFlagged, so only entries flagged 1 are read.
     */
    @Override
    @PropertyMarker
    public void readFrameListFlagged(ReadContext readContext, Object obj, byte flag, int index) {
        addFrameIfFlagged(readContext, (ObjectList<ImageFrame>) obj, flag, index);
    }

    /**
     * Forwards to addFrame, which reads and appends one entry unconditionally.
     */
    @Override
    @PropertyMarker
    public void skipFrameList(ReadContext readContext, Object obj) {
        addFrame(readContext, (ObjectList<ImageFrame>) obj);
    }
}
