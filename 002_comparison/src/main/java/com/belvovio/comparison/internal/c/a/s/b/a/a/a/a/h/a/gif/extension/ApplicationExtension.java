package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.h.a.gif.extension;

import com.belvovio.comparison.internal.vendor.library.core.runtime.media.graphics.imaging.api.images.formats.gif.BlockWriter;
import com.belvovio.comparison.internal.vendor.library.core.runtime.media.graphics.imaging.api.images.formats.gif.GifExtension;
import com.belvovio.comparison.internal.vendor.library.core.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.vendor.library.core.runtime.system.MathHelper;
import com.belvovio.comparison.internal.vendor.library.core.runtime.system.NullArgumentException;
import com.belvovio.comparison.internal.vendor.library.core.runtime.system.io.InputOutputStream;
import com.belvovio.comparison.internal.vendor.library.core.runtime.system.text.Encoding;

/** 
 Represents GIF application extension.
*/
public class ApplicationExtension extends GifExtension {
    
    /** 
     GIF authentication code.
    */
    private final byte[] authCode = new byte[3];
    /** 
     GIF application identifier.
    */
    private final byte[] appId = new byte[8];
    /**
     * Stored by reference and passed as is to the data-block writer.
     */
    private byte[] data;
    
    /** 
     Creates new instance.
    */
    public ApplicationExtension() {
    }
    
    /** 
     Creates new instance with specified parameters.
     
     @param appId Application identifier.
     @param authCode Application authentication code.
     @param data Application data.
    */
    public ApplicationExtension(String appId, byte[] authCode, byte[] data) {
        setAppId(appId);
        setAuthCode(authCode);
        setData(data);
        // Each setter marks the block modified, so the flag is reset here and a new instance
        // reports unmodified.
        setModified(false);
    }
    
    /** 
     Sets application authentication code of this block.
     Maximal length is 3 bytes, other data is ignored.
    */
        
    public void setAuthCode(byte[] value) {
        if (value == null) {
            // Null zeroes all 3 bytes.
            ArrayHelper.clear(ArrayHelper.asBytes(authCode), 0, 3);
        }
        else {
            // Only the first 3 bytes are copied, and shorter input is zero-padded. For example,
            // {7} becomes {7, 0, 0} and {1, 2, 3, 4} becomes {1, 2, 3}.
            ArrayHelper.copy(ArrayHelper.asBytes(value), 0, ArrayHelper.asBytes(authCode), 0, MathHelper.min(value.length, 3));

            if (value.length < 3) {
                ArrayHelper.clear(ArrayHelper.asBytes(authCode), value.length, 3 - value.length);
            }
        }

        setModified(true);
    }
    
    /** 
     Sets application identifier for this instance.
     Maximal length is 8 bytes, other data is ignored.
    */
        
    public void setAppId(String value) {
        if (value == null) {
            ArrayHelper.clear(ArrayHelper.asBytes(appId), 0, 8);
        }
        else {
            // The text is ASCII-encoded, cut to 8 bytes and zero-padded. For example, "AB" gives
            // 'A', 'B' and six zero bytes.
            byte[] bytes = Encoding.getASCII().getBytes(value);
            ArrayHelper.copy(ArrayHelper.asBytes(bytes), 0, ArrayHelper.asBytes(appId), 0, MathHelper.min(bytes.length, 8));

            if (bytes.length < 8) {
                ArrayHelper.clear(ArrayHelper.asBytes(appId), bytes.length, 8 - bytes.length);
            }
        }

        setModified(true);
    }
    
    /** 
     Sets data stored in the application extension.
    */
        
    public void setData(byte[] value) {
        // The check compares references, so setting the same array again does not mark the block
        // modified even if its contents changed.
        if (this.data != value) {
            this.data = value;
            setModified(true);
        }
    }
    
    /** 
     Saves GIF block into the stream.
     
     @param stream The stream to write to.
    */
    @Override
    public void write(InputOutputStream stream) {
        if (stream == null) {
            throw new NullArgumentException("stream");
        }

        // write block headers
        stream.writeByte(((byte) 0x21));
        stream.writeByte(((byte) 0xff));

        // write block size, application identifier and authentication code
        stream.writeByte(((byte) 0x0b));
        stream.write(appId, 0, 8);
        stream.write(authCode, 0, 3);
        BlockWriter.writeDataBlocks(data, stream);
    }
}
