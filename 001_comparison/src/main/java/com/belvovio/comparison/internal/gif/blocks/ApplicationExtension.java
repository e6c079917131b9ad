/*
 * Holds the fields of a GIF application extension block (an 8-byte application identifier, a
 * 3-byte authentication code and a data payload) and serializes them with writeBlock. The string
 * constructor fills all three through their setters, each of which can mark the block enabled, and
 * then calls setEnabled(false) last, so a freshly built block stays disabled until a later setter
 * runs. The two fixed-size arrays are created in each constructor and are never reassigned
 * afterwards.
 */
package com.belvovio.comparison.internal.gif.blocks;

import com.belvovio.comparison.internal.vendor.modules.graphics.port.core.system.FloatFormatter;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.vendor.modules.graphics.port.core.system.ArgumentNullException2;
import com.belvovio.comparison.internal.vendor.modules.graphics.port.core.system.text.EncodingHelper;
import com.belvovio.comparison.internal.vendor.modules.graphics.port.core.system.ArrayHelper;
import com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif.BaseRenderOptions;
import com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif.GifStreamUtils;

public class ApplicationExtension extends BaseRenderOptions {
	/**
	 * Fixed at 3 bytes, matching the 3 bytes writeBlock emits after the identifier.
	 */
	private final byte[] authCode;
	/**
	 * Fixed at 8 bytes; together with the 3-byte code it fills the 11 bytes announced by the block
	 * size.
	 */
	private final byte[] applicationId;
	private byte[] data;

	public ApplicationExtension(String applicationId, byte[] authCode, byte[] data) {
		this.authCode = new byte[3];
        this.applicationId = new byte[8];
        this.setApplicationId(applicationId);
        this.setAuthCode(authCode);
        this.setData(data);
        this.setEnabled(false);
	}
	
	public ApplicationExtension() {
		this.authCode = new byte[3];
        this.applicationId = new byte[8];
	}

	/**
	 * Asks ArrayHelper to copy min(length, 3) bytes and clear whatever is left; a 5-byte code
	 * keeps its first 3 bytes, a 1-byte code copies 1 and clears 2 from index 1, and null clears
	 * all 3.
	 */
	public void setAuthCode(byte[] authCode)
    {
        if (authCode == null)
        {
            ArrayHelper.clear(ArrayHelper.boxArray(this.authCode), 0, 3);
        }
        else
        {
            ArrayHelper.copy(ArrayHelper.boxArray(authCode), 0, ArrayHelper.boxArray(this.authCode), 0, FloatFormatter.min(authCode.length, 3));
            if (authCode.length < 3)
            {
                ArrayHelper.clear(ArrayHelper.boxArray(this.authCode), authCode.length, 3 - authCode.length);
            }
        }

        this.setEnabled(true);
    }

	/**
	 * The string is first encoded through EncodingHelper, then truncated or zero-padded to 8 bytes
	 * like the auth code, so an 11-byte encoding keeps its first 8 bytes and a 5-byte one clears
	 * the last 3.
	 */
	public void setApplicationId(String applicationId) {
		if (applicationId == null)
		{
		    ArrayHelper.clear(ArrayHelper.boxArray(this.applicationId), 0, 8);
		}
		else
		{
		    byte[] appIdBytes = EncodingHelper.getInstance().getBytes(applicationId);
		    ArrayHelper.copy(ArrayHelper.boxArray(appIdBytes), 0, ArrayHelper.boxArray(this.applicationId), 0, FloatFormatter.min(appIdBytes.length, 8));
		    if (appIdBytes.length < 8)
		    {
		        ArrayHelper.clear(ArrayHelper.boxArray(this.applicationId), appIdBytes.length, 8 - appIdBytes.length);
		    }
		}

		this.setEnabled(true);
	}

	public void setData(byte[] value)
    {
        // Reference comparison only: passing the same array again, even after editing it in place,
        // does not re-enable the block.
        if (this.data != value)
        {
            this.data = value;
            this.setEnabled(true);
        }
    }

	@Override
    public void writeBlock(BinaryWriter bw) {
    	// Rejects a null writer before any byte is written.
    	if (bw == null)
        {
            throw new ArgumentNullException2("stream");
        }

        // extension introducer
        bw.writeByte((byte)33);
        // application extension label
        bw.writeByte((byte)-1);
        // block size
        bw.writeByte((byte)11);
        // Writes exactly 8 + 3 bytes, which is what the block size of 11 declares; the payload
        // then follows as length-prefixed sub-blocks.
        bw.write(applicationId, 0, 8);
        bw.write(authCode, 0, 3);
        GifStreamUtils.writeDataBlocks(data, bw);
    }
}
