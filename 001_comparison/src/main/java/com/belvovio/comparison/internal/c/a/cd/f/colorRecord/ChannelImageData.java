/*
 * Serializes a set of channel entries, each with a bounding rectangle, per-row ids and data, blend
 * settings, mask, name and nested resources. writeTo writes the resource header and then the
 * channel block. getLength measures that same block by writing it into a throwaway memory stream,
 * using the version recorded by the last writeTo, or version 1 before any write. The channel array
 * must be set before writing or sizing.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ChannelInfo;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

public class ChannelImageData extends ResourceBase implements ChannelDataHolder {
    private ChannelInfo[] channels;

    @Override
    public int getSignature() {
        return 0x4C723136;
    }

    @Override
    public final ChannelInfo[] getChannels() {
        return this.channels;
    }

    @Override
    public final void setChannels(ChannelInfo[] value) {
        this.channels = value;
    }

    // the file version last written; row data lengths take eight bytes in version 2
    private int fileVersion = 1;

    @Override
    public int getLength() {
        return this.computeSize(this.fileVersion);
    }

    @Override
    public int getVersion() {
        return 0x3842494D;
    }

    private byte[] data;

    @Override
    public final byte[] getImageData() {
        return this.data;
    }

    @Override
    public final void setImageData(byte[] value) {
        this.data = value;
    }

    @Override
    public void writeTo(BinaryStream stream, int version) {
        this.fileVersion = version;
        // The extended header form is chosen only when the signature qualifies for it and the
        // version is 2.
        boolean extendedDataFormat = (ResourceBase.isExtendedLengthSignature(this.getSignature())) && (version == 2);
        this.writeHeader(stream, getVersion(), extendedDataFormat);

        this.writeChannels(stream, version);
    }

    /**
     * Returns the byte count of the channel block by writing it into a memory stream and reading
     * the final position; the stream is disposed even if writing throws.
     */
    final int computeSize(int version) {
        MemoryStream resourceData = new MemoryStream();
        BinaryStream s = new BinaryStream(resourceData, true);
        try {
            this.writeChannels(s, version);
            return (int) s.getPosition();
        } finally {
            if (s != null) {
                s.dispose();
            }
        }
    }

    private void writeChannels(BinaryStream stream, int version) {
        ChannelInfo[] channels = this.getChannels();
        short count = (short) this.getChannels().length;
        stream.write(ByteConverter.getBytes(count));

        // Headers go out in array order, and the data loops below keep that same order so each
        // row's data matches the lengths already written in the headers.
        for (int i = 0; i < count; i++) {
            writeChannelHeader(stream, version, channels[i]);
        }

        // all headers come first, followed by the data of every entry
        for (int c = 0; c < count; c++) {
            ChannelInfo channel = channels[c];
            int rowCount = channel.getChannelInfos().length;
            for (int i = 0; i < rowCount; i++) {
                channel.getChannelInfos()[i].writeData(stream);
            }
        }
    }

    private void writeChannelHeader(BinaryStream stream, int version, ChannelInfo channel) {
        stream.write(ByteConverter.getBytes(channel.getTop()));
        stream.write(ByteConverter.getBytes(channel.getLeft()));
        stream.write(ByteConverter.getBytes(channel.getBottom()));
        stream.write(ByteConverter.getBytes(channel.getRight()));

        // The row count is masked to 16 bits and written as an unsigned value.
        int rowCount = (channel.getChannelInfos().length) & 0xFFFF;
        stream.write(ByteConverter.getUInt16Bytes(rowCount));
        for (int i = 0; i < (rowCount & 0xFFFF); i++) {
            stream.write(ByteConverter.getBytes(channel.getChannelInfos()[i].getChannelId()));
            int rowDataCount = channel.getChannelInfos()[i].getDataLength();
            // Version 1 writes each row length as four bytes; any other version widens it to
            // eight.
            stream.write(version == 1 ? ByteConverter.getBytes(rowDataCount) : ByteConverter.getInt64Bytes((long) rowDataCount));
        }
        stream.writeByte((byte) '8');
        stream.writeByte((byte) 'B');
        stream.writeByte((byte) 'I');
        stream.writeByte((byte) 'M');

        stream.write(ByteConverter.getBytes((int) channel.getBlendModeKey()));
        stream.writeByte(channel.getOpacity());
        stream.writeByte(channel.getClipping());
        stream.writeByte(channel.getFlags());

        stream.writeByte((byte) 0); // padding
        // Remembers where the extra-data size goes and reserves four zero bytes there, to be
        // filled in once the mask, ranges, name and resources are written.
        long additionalDataSizePosition = stream.getPosition();
        stream.write(new byte[4]);

        // A missing mask or blending-range block is written as a four-byte zero.
        if (channel.getLayerMask() != null) {
            channel.getLayerMask().write(stream);
        } else {
            stream.write(ByteConverter.getBytes(0));
        }

        if (channel.getBlendingRanges() != null) {
            channel.getBlendingRanges().write(stream);
        } else {
            stream.write(ByteConverter.getBytes(0));
        }

        int bytesWritten = StringCodec.writePascalString(stream, channel.getName());

        // Pads the name to a multiple of four bytes: a 6-byte name gets 2 zero bytes, an 8-byte
        // name none.
        if (bytesWritten % 4 != 0)
            stream.write(new byte[(4 - bytesWritten % 4)]);

        if (channel.getResources() != null) {
            for (ResourceBase r : channel.getResources()) {
                r.writeTo(stream, version);
                // Each nested resource is padded by its reported length; a length of 10 gives 10 %
                // 4 = 2, so 2 zero bytes follow.
                int it = r.getLength() % 4;
                if (it != 0)
                    stream.write(new byte[(4 - it)]);
            }
        }

        long current = stream.getPosition();

        stream.seek(additionalDataSizePosition, 0);

        // The size excludes its own four-byte field: with the field at 100 and the end at 160, 160
        // - 100 - 4 = 56 is written.
        int additionalDataSize = (int) (current - additionalDataSizePosition) - 4;
        stream.write(ByteConverter.getBytes(additionalDataSize));

        // Returns to the end so the next channel header continues after this one.
        stream.seek(current, 0);
    }
}
