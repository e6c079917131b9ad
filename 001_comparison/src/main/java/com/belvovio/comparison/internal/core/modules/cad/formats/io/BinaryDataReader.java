package com.belvovio.comparison.internal.core.modules.cad.formats.io;

import com.belvovio.comparison.internal.core.modules.cad.exceptions.CodecException;
import com.belvovio.comparison.internal.core.modules.cad.formats.compression.RawDeflateReader;
import com.belvovio.comparison.internal.dictionaries.StreamFilterBase;
import com.belvovio.comparison.internal.dictionaries.ZlibCallback;
import com.belvovio.comparison.internal.dictionaries.ZlibReader;
import com.belvovio.comparison.internal.core.modules.cad.formats.containers.PsObjectDeque;
import com.belvovio.comparison.internal.core.modules.cad.formats.conversion.ArrayConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.modules.cad.formats.text.AsciiDecoder;
import com.belvovio.comparison.internal.core.modules.cad.formats.text.TextBuilder;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

/**
 * Buffers bytes from an InputSource2. While the progress value set through onProgress is non-zero,
 * the bytes pass through a zlib or raw deflate filter; while it is zero, the source is read
 * directly.
 */
public class BinaryDataReader implements ZlibCallback, DataReader {
    /**
     * A progress value equal to this selects ZlibReader; any other non-zero value selects
     * RawDeflateReader.
     */
    private final int zlibMode = 17;
    private PsObjectDeque<Byte> buffer;
    /**
     * end counts bytes handed out and mark is the position of the first buffered byte. The
     * constructor, appendData and readBytes all leave the two equal.
     */
    private int end;
    private int mark;
    private int progress;
    private StreamFilterBase filter;
    private InputSource2 source;

    public BinaryDataReader(InputSource2 source) {
        this.buffer = new PsObjectDeque<Byte>();
        this.source = source;
        onProgress(0);
        end = 0;
    }

    public final int getProgress() {
        return this.progress;
    }

    @Override
    public final void onProgress(int value) {
        progress = value;
    }

    @Override
    public final void onComplete() {
        onProgress(0);
        this.filter = null;
    }

    /**
     * Pushes data back in front of the unread bytes, so the next reads return data first and then
     * what was already buffered. Null or empty data changes nothing.
     */
    @Override
    public final void appendData(byte[] data) {
        if (data == null) {
            return;
        }
        if (data.length == 0) {
            return;
        }
        // append the new source data to the current unprocessed buffer
        byte[] temp = ArrayConverter.toPrimitive(buffer.toArray(new Byte[0]));
        byte[] result = new byte[data.length + temp.length];
        ArrayUtils.copy(data, 0, result, 0, data.length);
        ArrayUtils.copy(temp, 0, result, data.length, temp.length);
        buffer = new PsObjectDeque<Byte>(ArrayUtils.asList(ArrayUtils.toByteObjects(result)));

        // adjust the position counters to aim in the same effective position
        end -= data.length;
        mark = end;
    }

    /**
     * Takes up to count bytes from the front of the buffer. If the buffer holds fewer, it is first
     * topped up from readBlock.
     */
    @Override
    public final byte[] readBytes(int count) {
        // bytes at the start of the next source block that were already consumed and must be skipped
        int read = 0;

        // if we're displaced from where we were...
        if (end != mark) {
            // then drop all data up to that point, if possible...
            if (buffer.size() > 0) {
                // figure out how much we should ditch from the buffer. if we're still part way in the buffer, just trash the bytes up to current point
                if (end - mark <= buffer.size()) {
                    // trash the bytes up to the current point
                    for (int i = 0; i < end - mark; i++) {
                        buffer.removeFirst();
                    }

                    this.mark = end;
                } else {
                    // trash the lot
                    mark += buffer.size();
                    buffer.clear();
                }
            }
            // Whatever could not be dropped from the buffer is skipped at the start of the next
            // block. Example: mark 0, end 5 and 3 bytes buffered clears the buffer, sets mark to
            // 3, and readBlock then skips 2 bytes.
            if (end != mark) {
                read = end - mark;
            }
        }
        // Only the shortfall is requested, so buffered bytes are used first. Example: with 3
        // buffered and count 8, readBlock is asked for 5.
        if (count > buffer.size()) {
            byte[] sourceBytes = readBlock(read, count - buffer.size());
            for (byte b : sourceBytes) {
                buffer.addLast(b);
            }
        }
        // actually have data for output?
        int paddingRequired = MathUtils.min(count, buffer.size());

        ItemList<Byte> itemListBuffer = new ItemList<Byte>();
        for (int i = 0; i < paddingRequired; i++) {
            itemListBuffer.addItem(buffer.removeFirst());
        }
        // Moving end and mark together keeps the buffer front and the position in step.
        end += paddingRequired;
        mark = end;
        return ArrayConverter.listToPrimitive(itemListBuffer);
    }

    /**
     * Reads one byte at a time and stops after the first byte that appears in bounds; that byte
     * stays at the end of the result. Each byte becomes one char through HandleParser.toChar. An
     * empty read also ends the loop.
     */
    @Override
    public final String readUntil(byte[] bounds) {
        TextBuilder result = new TextBuilder();
        // keep looping until we match a delimiter
        boolean bFound;
        do {
            // read one byte
            byte[] bytes = readBytes(1);
            if (bytes.length > 0) {
                // iterate all the given delimiters
                bFound = false;
                byte value = bytes[0];
                for (byte boundary : bounds) {
                    if (boundary == value) {
                        bFound = true;
                        break;
                    }
                }
                result.append(HandleParser.toChar(value));
            } else {
                bFound = true;
            }
        }
        while (!bFound);
        return result.toString();
    }

    @Override
    public final int readInt32() {
        return ByteArrayUtil.readInt32(readBytes(4), 0);
    }

    @Override
    public final int readUInt16() {
        return ByteArrayUtil.readUInt16(readBytes(2), 0);
    }

    @Override
    public final short readInt16() {
        return (short) ByteArrayUtil.readInt16(readBytes(2), 0);
    }

    @Override
    public final float readFloat() {
        return ByteArrayUtil.readFloat(readBytes(4), 0);
    }

    /**
     * All floats come from one readBytes call of count * 4 bytes; float i starts at byte i * 4.
     */
    @Override
    public final float[] readFloats(int count) {
        float[] result = new float[count];
        byte[] bytes = readBytes(result.length * 4);
        for (int i = 0; i < count; i++) {
            result[i] = ByteArrayUtil.readFloat(bytes, i * 4);
        }
        return result;
    }

    @Override
    public final String readAscii(int count) {
        return AsciiDecoder.ascii().decode(readBytes(count));
    }

    /**
     * count is in characters, at two bytes each.
     */
    @Override
    public final String readUtf16(int count) {
        return AsciiDecoder.utf16().decode(readBytes(count * 2));
    }

    /**
     * count is in characters, at four bytes each.
     */
    @Override
    public final String readUtf32(int count) {
        return AsciiDecoder.utf32().decode(readBytes(count * 4));
    }

    /**
     * Reads utilized + requested bytes and returns only the last requested of them; the first
     * utilized bytes were already consumed. The returned array holds only the bytes actually read,
     * so it is shorter than requested when the source ends early.
     */
    private byte[] readBlock(int utilized, int requested) {
        int size = utilized + requested;
        byte[] buffer = new byte[size];

        int read = 0;
        if (getProgress() != 0) {
            // set up a decompression filter if none is active yet
            if (filter == null) {
                if (getProgress() == zlibMode) {
                    filter = new ZlibReader(source, this);
                } else {
                    filter = new RawDeflateReader(source, this);
                }
                filter.start();
            }

            // now read from the filter the total requested size
            int[] readCount = new int[]{0};
            filter.read(size, readCount, buffer);
            read = readCount[0];

            // if the filter was released while reading, read the source directly
            if (filter == null) {
                // onComplete sets filter to null during a read. In that case the rest of the buffer
                // is filled after the bytes already read, straight from the source.
                int direct = source.read(buffer, read, buffer.length - read);
                if (direct > 0) {
                    read += direct;
                }
            }
        } else {
            // if a filter was active, check to see that we encountered the right block type
            if (filter != null) {
                // Leaving compressed mode requires exactly one '}' byte next in the source. A
                // missing byte or any other value throws CodecException, and the filter is kept.
                byte[] potentialError = new byte[1];
                int readCount = source.read(potentialError, 0, potentialError.length);
                if (readCount != 1) {
                    throw new CodecException("Unable to read DWF block");
                }
                if (HandleParser.toChar(potentialError[0]) != '}') {
                    throw new CodecException("Unable to end DWF compressed block");
                }

                filter = null;
            }

            // read the source directly, and return the unaltered result, taking as much as possible
            read = source.read(buffer, 0, buffer.length);
        }

        // reset the mode when fewer bytes than requested were read
        if (read != size) {
            // With progress back at zero, the next block is read straight from the source. If a
            // filter is still set, that read first expects the closing '}'.
            onProgress(0);
        }

        // drop the bytes that were already consumed, keeping only the requested portion that was read
        int available = Math.max(read, 0);
        if (utilized != 0 || available != size) {
            byte[] result = new byte[Math.max(available - utilized, 0)];
            ArrayUtils.copy(buffer, utilized, result, 0, result.length);
            return result;
        } else {
            return buffer;
        }
    }
}
