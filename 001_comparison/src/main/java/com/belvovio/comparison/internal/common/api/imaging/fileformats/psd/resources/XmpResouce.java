/*
 * Image resource with ID 1060 that stores an XMP node and writes its outer XML as UTF-8. setXmp
 * measures the byte count and getDataSize returns it, while saveData serializes the node again.
 */
package com.belvovio.comparison.internal.common.api.imaging.fileformats.psd.resources;

import java.nio.charset.StandardCharsets;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.common.api.imaging.system.CadFormat.AsciiDecoder;
import com.belvovio.comparison.internal.common.api.imaging.system.xml.StyleNode;
import com.belvovio.comparison.internal.common.api.imaging.fileformats.psd.ResourceBlock;

public final class XmpResouce extends ResourceBlock {

    /*Stores XMP metadata XML.*/
    private StyleNode xmp;
    /*XMP Data size.*/
    private int xmpDataSize;

    public XmpResouce() {
        setID((short) 1060);
    }


    /**
     * Gets the Xmp metadata XMl.
     * 获得Xmp元数据XMl。
     */
    public StyleNode getXmp() {
        return this.xmp;
    }

    /**
     * Sets the Xmp metadata XMl.
     * 设置Xmp元数据XMl
     *
     * @param paramXmpMetaData the XMP metadata
     */
    public void setXmp(StyleNode paramXmpMetaData) {
        this.xmp = paramXmpMetaData;
        // A null node leaves the size at 0, so the block carries no data.
        this.xmpDataSize = 0;
        if (this.xmp != null) {
            String xml = this.xmp.getOuterXml();
            // The size is fixed here, so getDataSize and saveData agree only while the node's
            // outer XML keeps this UTF-8 length.
            this.xmpDataSize = xml.getBytes(StandardCharsets.UTF_8).length;
        }
    }

    /**
     * 获得数据量大小。
     */

    @Override
    public int getDataSize() {
        return this.xmpDataSize;
    }


    /**
     * 获得最低版本。
     */

    @Override
    public int getMinimalVersion() {
        return 4;
    }


    @Override
    protected void saveData(BinaryStream stream) {
        // A null node writes nothing, which matches the size of 0 that setXmp set.
        if (this.xmp != null) {
            String xml = this.xmp.getOuterXml();
            byte[] data = xml.getBytes(StandardCharsets.UTF_8);
            stream.write(data);
        }
    }
}
