package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ArrayCopier;
import com.belvovio.comparison.internal.mail.system.interop.BitMask;

class BlockHeader implements Cloneable {
    private int keyLength;
    private byte[] data;
    private int flags;
    private int creatorCode;
    private int typeCode;
    private int attributeFlags;
    private long dataLength;
    private int checksum;
    private long extraLength;

    /**
     * Initializes a new instance of the BlockHeader class.
     */
    public BlockHeader() {
    }

    /**
     * Initializes a new instance of the {@link BlockHeader} class from its serialized bytes.
     *
     * @param bytes the serialized header.
     * @throws DecodeException if the bytes do not hold a valid header.
     */
    public BlockHeader(byte[] bytes) {
        Preconditions.checkNotNull(bytes, StringDecoder.decode(new byte[] { }));

        // block must have at least one byte for key length, one key byte, one zero byte for flags and 20 bytes for block header fields and CRC
        if (bytes.length < 1 + 1 + 1 + 20) {
            throw new ArgumentException2(StringDecoder.decode(new byte[] { }));
        }

        // the key must fit in the block
        int keyLength = bytes[0] & 255;
        if (bytes.length - (1 + 1 + 20) < keyLength) {
            throw new DecodeException(StringDecoder.decode(new byte[] { }));
        }

        // 0x3F is the maximum key length
        if (0x3f < keyLength || 1 > keyLength) {
            throw new DecodeException(StringDecoder.decode(new byte[] { }));
        }

        int fieldsBaseIdx = 2 + keyLength;
        int checksum = HeaderCodec.computeCrc(bytes, fieldsBaseIdx + 18);
        if (checksum != HeaderCodec.readInt16(bytes, fieldsBaseIdx + 18)) {
            throw new DecodeException(StringDecoder.decode(new byte[] { }));
        }

        if (0 != bytes[keyLength + 1]) {
            throw new DecodeException(StringDecoder.decode(new byte[] { }));
        }

        this.keyLength = keyLength;
        this.data = new byte[this.keyLength];
        ArrayCopier.copy(ArrayUtils.wrap(bytes), 1, ArrayUtils.wrap(this.data), 0, this.keyLength);
        this.flags = bytes[this.keyLength + 1] & 255;

        this.typeCode = HeaderCodec.readInt32(bytes, fieldsBaseIdx);
        this.creatorCode = HeaderCodec.readInt32(bytes, fieldsBaseIdx + 4);
        this.attributeFlags = HeaderCodec.readInt16(bytes, fieldsBaseIdx + 8) & 0xFFFF;
        this.dataLength = HeaderCodec.readInt32(bytes, fieldsBaseIdx + 10);
        this.extraLength = HeaderCodec.readInt32(bytes, fieldsBaseIdx + 14);
        this.checksum = checksum;
    }

    /**
     * Deep copies this instance.
     *
     * @return Returns BlockHeader instance.
     */
    public final BlockHeader copyHeader() {
        BlockHeader copy = (BlockHeader) this.cloneObject();
        copy.data = this.data == null ? null : BitMask.cast(ArrayUtils.wrap(this.data).deepClone(), byte[].class);

        return copy;
    }

    /**
     * Converts this instance to byte array.
     *
     * @return Returns byte array that contains the header.
     */
    public final byte[] toBytes() {
        int fieldLengths =
                1 /* key length */ +
                        this.getKeyLength() /* data */ +
                        1 /* flags */ +
                        4 /* typeCode */ +
                        4 /* creatorCode */ +
                        2 /* attributeFlags */ +
                        4 /* dataLength */ +
                        4 /* extraLength */ +
                        2 /* checksum */;
        byte[] bytes = new byte[fieldLengths];
        int idx = 0;
        bytes[idx++] = (byte) this.keyLength;
        ArrayCopier.copy(ArrayUtils.wrap(this.data), 0, ArrayUtils.wrap(bytes), idx, this.keyLength);
        idx += getKeyLength();
        bytes[idx++] = (byte) this.flags;
        idx += HeaderCodec.writeInt32(bytes, idx, this.typeCode);
        idx += HeaderCodec.writeInt32(bytes, idx, this.creatorCode);
        idx += HeaderCodec.writeUInt16(bytes, idx, this.attributeFlags);
        idx += HeaderCodec.writeInt32(bytes, idx, this.dataLength);
        idx += HeaderCodec.writeInt32(bytes, idx, this.extraLength);
        this.checksum = HeaderCodec.computeCrc(bytes, idx);
        HeaderCodec.writeUInt16(bytes, idx, this.checksum);

        return bytes;
    }

    public final long getDataLength() {
        return this.dataLength;
    }

    public final int getKeyLength() {
        return this.keyLength;
    }

    public final long getExtraLength() {
        return this.extraLength;
    }

    protected Object cloneObject()
    {
        try {
            return this.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
