package com.belvovio.comparison.internal.c.a.n.b.stream;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.BitReader;
import com.belvovio.comparison.internal.core.shared.runtime.lib.lang.StringHelper;
import com.belvovio.comparison.internal.core.shared.runtime.lib.lang.ValueComparer;
import com.belvovio.comparison.internal.core.shared.runtime.lib.io.ByteSource;
import com.belvovio.comparison.internal.core.shared.runtime.lib.io.MemoryStream;
import com.belvovio.comparison.internal.core.shared.runtime.lib.readers.AbstractReader;
import com.belvovio.comparison.internal.core.shared.runtime.lib.utils.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.model.BodyReferenceData;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.c.a.n.b.model.ByteRatio;
import com.belvovio.comparison.internal.c.a.n.b.model.CompactValue;
import com.belvovio.comparison.internal.c.a.n.b.model.ExtentValue;
import com.belvovio.comparison.internal.c.a.n.b.model.HeaderData;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectLinkData;
import com.belvovio.comparison.internal.c.a.n.b.model.SizeValue;
import com.belvovio.comparison.internal.c.a.n.b.model.SpanValue;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;

/**
 * A stream reader aware of object identifiers and value types.
 */
public class DefaultReader extends AbstractReader implements TypedReader {
    /**
     * Creates an instance of the default stream reader.
     *
     * @param stream Input data source.
     */
    public DefaultReader(byte[] stream) {
        this(new MemoryStream(stream));
    }

    /**
     * Creates an instance of the default stream reader.
     *
     * @param stream Input data source.
     */
    public DefaultReader(ByteSource stream) {
        super(stream);
    }

    /**
     * Creates an instance of another type of reader.
     *
     * @param stream Input data source.
     * @return An instance of another reader.
     */
    @Override
    public final TypedReader withStream(ByteSource stream) {
        // Builds a separate reader with its own StreamReader over the given source.
        return new DefaultReader(stream);
    }

    @Override
    public final ObjectId readObjectId() {
        // Arguments run left to right: the 16-byte GUID, then a four-byte unsigned value, 20 bytes
        // in all. No compact prefix is read, and an empty GUID is accepted.
        return new ObjectId(readGuid().copy(), readLong());
    }

    /**
     * Reads a {@link HeaderData} object from the current stream and advances the current position
     * of the stream by four bytes.
     *
     * @return A <c>HeaderData</c> object that is initialized from four bytes from the current stream.
     */
    @Override
    public final HeaderData readHeader() {
        // Four bytes: the first 8 bits give the first HeaderData field and the next 24 bits give
        // the second.
        byte[] buffer = readBytes(MathUtil.convert(Integer.valueOf(4), 9));
        BitReader reader = new BitReader(buffer);
        return new HeaderData(reader.readByte(), reader.readBits(24));
    }

    /**
     * Reads a {@link Box}{@code <}{@link CompactValue}{@code,}{@link ByteRatio}{@code >} value from the current stream
     *
     * @param header1 The first header byte.
     * @param header2 The second header byte.
     * @return The value of specified type.
     */
    @Override
    public final Box readRatio(byte header1, byte header2) {
        // The compact value is read first, using header1, then the ratio, using header2. Swapping
        // the reads would misplace both values.
        return new Box(CompactValue.READER.read(header1, getReader()), ByteRatio.READER.read(header2, getReader()));
    }

    /**
     * Reads a {@link ExtentValue ExtentValue} from the current stream.
     *
     * @return An extent value.
     */
    @Override
    public final ExtentValue readExtent() {
        // An eight-byte unsigned value, then a four-byte one: 12 bytes.
        return new ExtentValue(readUnsignedLong(), readLong());
    }

    /**
     * Reads a {@link SpanValue SpanValue} from the current stream.
     *
     * @return A span value.
     */
    @Override
    public final SpanValue readSpan() {
        // Two four-byte unsigned values: 8 bytes.
        return new SpanValue(readLong(), readLong());
    }

    /**
     * Reads a {@link SizeValue SizeValue} from the current stream.
     *
     * @return A size value.
     */
    @Override
    public final SizeValue readSize() {
        // Two eight-byte unsigned values: 16 bytes.
        return new SizeValue(readUnsignedLong(), readUnsignedLong());
    }

    /**
     * Reads a {@link BodyReferenceData} object from the current stream and advances the current position
     * of the stream by four bytes.
     *
     * @return A <c>BodyReferenceData</c> object that is initialized from four bytes from the current stream.
     */
    @Override
    public final BodyReferenceData readFileHeader() {
        byte[] data = readBytes(MathUtil.convert(Integer.valueOf(4), 9));
        BitReader reader = new BitReader(data);

        // crc32 and the bit fields below all come from the same four bytes. The mask keeps it
        // non-negative, so FF FF FF FF gives 4294967295, not -1.
        long crc32 = ValueComparer.toInt32(data, 0) & 0xFFFFFFFFL;
        // The fields are taken in order from one BitReader, so reordering these calls changes
        // which bits each field gets.
        int version = reader.readInt();
        boolean firstFlag = reader.readFlag();
        boolean secondFlag = reader.readFlag();
        boolean hasPartialUpdates = reader.readFlag();
        boolean hasKeyDataInfo = reader.readFlag();
        boolean lastFlag = reader.readFlag();
        long reserved = reader.readLongBits(11);

        return new BodyReferenceData(version, crc32, firstFlag, secondFlag, hasPartialUpdates, hasKeyDataInfo, lastFlag, reserved);
    }

    /**
     * Reads a {@link ObjectLinkData} from the current stream.
     *
     * @return The string-typed object.
     */
    @Override
    public final ObjectLinkData readString() {
        // An unsigned four-byte count of characters, not bytes, narrowed to int for readChars. It
        // is stored as read, next to the text.
        long length = readLong();
        String data = StringHelper.fromChars(readChars((int) length));
        return new ObjectLinkData(length, data);
    }
}
