package com.belvovio.comparison.internal.common.api.imaging.fileformats.psd.resources;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.common.api.imaging.system.imaging.ByteConverter;
import com.belvovio.comparison.internal.common.api.imaging.fileformats.psd.ResourceBlock;

/**
 * The Transparent index resource.(# 1047).
 * 透明索引资源。
 */
public final class TransparencyIndexResource extends ResourceBlock {
    /*The required version.*/
    static final int RequiredVersion = 6;


    private short transparencyIndex;

    public TransparencyIndexResource() {
        super();
        // Its data is always one short, 2 bytes, so no pad byte is ever added.
        setID((short) 1047);
    }

    /**
     * 获得数据量大小。
     */

    @Override
    public int getDataSize() {
        return 2;
    }


    /**
     * 获得最低版本。
     */

    @Override
    public int getMinimalVersion() {
        // This block needs a higher version than the other resources here, which require 4.
        return RequiredVersion;
    }


    /**
     * Gets the index of the transparency index.
     * 获得透明索引
     */
    public short getTransparencyIndex() {
        return this.transparencyIndex;
    }

    /**
     * Sets the index of the transparency index.
     * 设置透明索引
     *
     * @param paramShort the transparency index
     */
    public void setTransparencyIndex(short paramShort) {
        this.transparencyIndex = paramShort;
    }

    /**
     * Saves the data to the stream.
     *
     * @param stream The stream.
     */
    @Override
    protected void saveData(BinaryStream stream) {
        // Must stay at exactly the 2 bytes reported by getDataSize.
        byte[] shortBytes = ByteConverter.shortToBytes(transparencyIndex);
        stream.write(shortBytes);
    }
}
