/*
 * Holds 32-bit channel entries and their image data for the channel-data interface, reporting a
 * fixed signature and version. The channel count is supplied at construction and is the value
 * getLength reports; channels and image data are plain settable fields.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.core.imaging.cad.format.exceptions.CadFormatException;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ChannelInfo;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;

public class ChannelImageData32Bit extends ResourceBase implements ChannelDataHolder {
    private ChannelInfo[] channels;
    /**
     * Fixed at construction; nothing in this class changes it.
     */
    private final int channelCount;

    public ChannelImageData32Bit(int channelCount) {
        super();
        this.channelCount = channelCount;
    }

    @Override
    public int getSignature() {
        return 0x4C723332;
    }

    @Override
    public final ChannelInfo[] getChannels() {
        return this.channels;
    }

    @Override
    public final void setChannels(ChannelInfo[] value) {
        this.channels = value;
    }

    @Override
    public int getLength() {
        return channelCount;
    }

    @Override
    public int getVersion() {
        return 0x3842494D;
    }

    /**
     * Raw image bytes, stored and returned as the same array.
     */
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
        throw new CadFormatException("Saving of 32 bit channels is not implemented");
    }
}
