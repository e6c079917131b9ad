/*
 * Wraps an XMP packet as a PSD resource block with ID 0x0424 and saves the packet string encoded
 * with the default encoding. The encoded byte length is worked out once, when the packet is set,
 * and kept for getDataSize.
 */
package com.belvovio.comparison.internal.c.a.i.fileformats.psd.resources;

import com.belvovio.comparison.internal.c.a.i.StreamContainer;
import com.belvovio.comparison.internal.c.a.i.fileformats.psd.ResourceBlock;
import com.belvovio.comparison.internal.c.a.i.internal.encoding.EncodingProvider;
import com.belvovio.comparison.internal.c.a.i.xmp.XmpPacketWrapper;

public final class XmpResource extends ResourceBlock {
    private XmpPacketWrapper xmpData;
    /**
     * Cached encoded length of the packet string; stays 0 while no packet is set.
     */
    private int dataSize;

    public XmpResource() {
        setID((short) 0x0424);
    }

    /**
     * Gets XMP data
     */
    public XmpPacketWrapper getXmpData() {
        return xmpData;
    }

    /**
     * Sets XMP data
     */
    public void setXmpData(XmpPacketWrapper value) {
        xmpData = value;
        // Reset first so that setting null reports a size of 0.
        dataSize = 0;
        if (xmpData != null) {
            String packetString = xmpData.getPacketString();
            dataSize = EncodingProvider.getDefault().getBytes(packetString).length;
        }
    }

    @Override
    public int getDataSize() {
        return dataSize;
    }

    @Override
    protected void saveData(StreamContainer streamContainer) {
        // With no packet nothing is written, which matches the zero data size.
        if (xmpData != null) {
            String packetString = xmpData.getPacketString();
            streamContainer.write(EncodingProvider.getDefault().getBytes(packetString));
        }
    }
}
