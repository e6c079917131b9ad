package com.belvovio.comparison.internal.ported.platform.shared.core.drawing.media.graphics.codecs.streams.formats.jpeg;

import com.belvovio.comparison.internal.ported.platform.shared.core.runtime.BitOps;
import com.belvovio.comparison.internal.ported.platform.shared.core.system.io.InputOutputStream;

/**
 * Represents Adobe marker.
 */
public class AdobeMarker
{
	private int flags0;
	private int flags1;
	private byte transform;
	private int version;
	
	/**
	 * Sets flags0 value.
	 * 
	 * @param value Flags0 value.
	 */
	public void setFlags0(int value)
	{
		this.flags0 = value;
	}

	/**
	 * Sets flags1 value.
	 * 
	 * @param value Flags1 value.
	 */
	public void setFlags1(int value)
	{
		this.flags1 = value;
	}
	
	/**
	 * Gets transform marker.
	 * 
	 * @return Transform marker.
	 */
	public byte getTransform()
	{
		return this.transform;
	}
	
	/**
	 * Sets transform marker.
	 * 
	 * @param value Transform marker.
	 */
	public void setTransform(byte value)
	{
		this.transform = value;
	}

	/**
	 * Sets version value.
	 * 
	 * @param value Version value.
	 */
	public void setVersion(int value)
	{
		this.version = value;
	}

	/**
	 * Parses Adobe marker from the segment.
	 * 
	 * @param reader Segment data.
	 * @return Adobe marker.
	 */
	public static AdobeMarker parse(SegmentReader reader)
	{
		AdobeMarker marker = new AdobeMarker();
		
		int[] intContainer = new int[] { 0 };
		reader.readUInt16(intContainer);
		
		// The length includes its own two bytes, so values below 2 cannot describe a segment.
		int length = intContainer[0];
		
		if (length < 2)
		{
			return null; // unable to read as Adobe marker...
		}
		
		byte[] bytes = new byte[length - 2];
		// readBytes may return fewer bytes than requested when the chunk runs out; the unread tail
		// stays zero.
		reader.readBytes(bytes, bytes.length);
		
		// "Adobe" marker string
		if (bytes.length >= 12
			&& BitOps.toInt32(bytes[0], 6) == 0x41
			&& BitOps.toInt32(bytes[1], 6) == 0x64
			&& BitOps.toInt32(bytes[2], 6) == 0x6f
			&& BitOps.toInt32(bytes[3], 6) == 0x62
			&& BitOps.toInt32(bytes[4], 6) == 0x65)
		{
			// Fields are big-endian 16-bit, so bytes 0x00 0x64 give 100.
			marker.setVersion((BitOps.toInt32(bytes[5], 6) << 8) + BitOps.toInt32(bytes[6], 6));
			marker.setFlags0((BitOps.toInt32(bytes[7], 6) << 8) + BitOps.toInt32(bytes[8], 6));
			marker.setFlags1((BitOps.toInt32(bytes[9], 6) << 8) + BitOps.toInt32(bytes[10], 6));
			marker.setTransform(bytes[11]);
		}
		else
		{
			return null; // unable to read as Adobe marker...
		}
		
		return marker;
	}
	
	/**
	 * Writes Adobe marker data into the stream.
	 * 
	 * @param stream Output stream.
	 * @param marker Adobe marker.
	 */
	public static void writeTo(InputOutputStream stream, AdobeMarker marker)
	{
		stream.writeByte((byte) 0xFF);
		stream.writeByte((byte) 0xEE);
		
		stream.writeByte((byte) 0);
		// Length is 12 payload bytes plus 2 length bytes, 14. The high byte is always 0.
		stream.writeByte((byte) (2/* length */ + 12));
		
		byte[] bytes = new byte[12];
		bytes[0] = 0x41;
		bytes[1] = 0x64;
		bytes[2] = 0x6f;
		bytes[3] = 0x62;
		bytes[4] = 0x65;
		// Fields are written high byte first, the same layout parse reads.
		bytes[5] = BitOps.toByte(marker.version >> 8, 9);
		bytes[6] = BitOps.toByte(marker.version & 0xFF, 9);
		bytes[7] = BitOps.toByte(marker.flags0 >> 8, 9);
		bytes[8] = BitOps.toByte(marker.flags0 & 0xFF, 9);
		bytes[9] = BitOps.toByte(marker.flags1 >> 8, 9);
		bytes[10] = BitOps.toByte(marker.flags1 & 0xFF, 9);
		bytes[11] = marker.transform;
		
		stream.write(bytes, 0, bytes.length);
	}
}
