/*
 * Base for image resource blocks that write themselves as a fixed header, a padded name and padded
 * subclass data. getSize predicts how many bytes save writes, using the name length and the
 * subclass's getDataSize. save then emits the signature, the ID, the name, the data size, the
 * bytes from saveData and a pad byte if needed. Subclasses supply getDataSize, saveData and
 * getMinimalVersion, and may override validateValues and the cache hooks that setState calls.
 */
package com.belvovio.comparison.internal.common.api.imaging.fileformats.psd;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.common.api.imaging.system.CadFormat.AsciiDecoder;
import com.belvovio.comparison.internal.common.api.imaging.system.imaging.ByteConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/**
 * Common class for image resource block data.
 */
public abstract class ResourceBlock {
    public static final int RESOUCE_BLOCK_SIGNATURE = 943868237;
    /**
     * Ten bytes: the 4-byte signature, the 2-byte ID and the 4-byte data size.
     */
    private static final int headerSize = 10;
    private short blockId;
    private String name;
    private ResourceBlockState state;

    public int getSignature() {
        return RESOUCE_BLOCK_SIGNATURE;
    }

    public short getID() {
        return blockId;
    }

    public void setID(short value) {
        blockId = value;
    }


    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }


    public abstract int getDataSize();


    public int getSize() {

        int nameBlockSize = 2; // an empty name takes a length byte and a padding byte
        if (name != null) {
            // length byte plus name bytes, padded to an even size
            int nameLength = AsciiDecoder.getInstance().getByteCount(name);
            // For example, "abc" gives 3 + 0 + 1 = 4 and "ab" gives 2 + 1 + 1 = 4.
            nameBlockSize = nameLength + ((nameLength + 1) % 2) + 1;
        }

        int dataBlockSize = getDataSize();
        // 31 data bytes count as 32, matching the zero byte that save appends.
        if (dataBlockSize % 2 != 0)
            dataBlockSize++;

        return headerSize + nameBlockSize + dataBlockSize;
    }


    public abstract int getMinimalVersion();

    public enum ResourceBlockState {
        Normal,
        Cached
    }

    public ResourceBlockState getState() {
        return this.state;
    }


    void setState(ResourceBlockState value) {
        state = value;
        // Setting Cached calls cacheData, and any other value, null included, calls stopDataCache;
        // both hooks are empty here.
        if (state == ResourceBlockState.Cached) {
            cacheData();
        } else {
            stopDataCache();
        }
    }


    /**
     * Saves the image resource block to the stream.
     * 将图片资源块保存至输出流。
     *
     * @param stream Output stream. 输出流。
     */
    public void save(BinaryStream stream) {
        // Runs before anything is written, so a subclass check that throws writes no part of the
        // block.
        validateValues();

        byte[] signatureBytes = ByteConverter.intToBytes(RESOUCE_BLOCK_SIGNATURE);
        stream.write(signatureBytes);


        byte[] resourceIdBytes = ByteConverter.shortToBytes(blockId);
        stream.write(resourceIdBytes);


        if (StringUtils.getTypeName(name)) {
            byte[] nameBytes = new byte[2];
            stream.write(nameBytes);
        } else {
            byte[] nameBytes = AsciiDecoder.getInstance().getBytes(name);
            int nameLength = nameBytes.length;

            // The length is a single byte, so longer names are cut to their first 255 bytes.
            if (nameLength > 255)
                nameLength = 255;

            stream.writeByte((byte) nameLength);
            stream.write(nameBytes, 0, nameLength);

            // Pads when the length byte plus the name is odd; for example, length 2 gives 3 bytes
            // and then one zero byte.
            if ((nameLength + 1) % 2 != 0)
                stream.writeByte((byte) 0);
        }

        // getDataSize is called here and again below, and it must equal the number of bytes
        // saveData writes.
        stream.write(ByteConverter.intToBytes(getDataSize()));

        saveData(stream);

        if (getDataSize() % 2 != 0)
            stream.writeByte((byte) 0);
    }


    public void validateValues() {
    }


    protected abstract void saveData(BinaryStream stream);

    protected void cacheData() {
    }

    protected void stopDataCache() {
    }
}
