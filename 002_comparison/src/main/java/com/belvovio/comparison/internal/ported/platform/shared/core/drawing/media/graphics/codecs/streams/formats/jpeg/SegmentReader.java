package com.belvovio.comparison.internal.ported.platform.shared.core.drawing.media.graphics.codecs.streams.formats.jpeg;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.OffsetStream;
import com.belvovio.comparison.internal.ported.platform.shared.core.drawing.media.graphics.codecs.streams.formats.jpeg.segments.JpegSegmentType;
import com.belvovio.comparison.internal.ported.platform.shared.core.runtime.BitOps;
import com.belvovio.comparison.internal.ported.platform.shared.core.system.TypeNames;

public class SegmentReader {
	public SegmentReader(OffsetStream stream) {

		this.stream = stream;

		this.lastByte = 0;
		this.markerByte = 0;
		// One 4096-byte buffer is reused by every fill, so earlier chunk contents are overwritten.
		this.buffer = new byte[4096];
	}

	private final OffsetStream stream;
	private byte[] chunk;
	private int position;
	private int remaining;
	private byte[] buffer;
	private int pendingByte;
	
	public int getPendingByte() {
		
		return this.pendingByte;
	}

	public void setPendingByte(int value) {
		
		this.pendingByte = value;		
	}

	/**
	 * Skips the given number of bytes, reading further chunks as needed.
	 * 
	 * @param count Number of bytes to skip.
	 */
	public void skip(int count) {

		if (count > 0) {
			// Crosses chunk boundaries; if the stream ends first, skipping stops silently.
			while (count > this.remaining) {
				count -= this.remaining;

				if (this.fill() == false) return;
			}
		}

		this.position += count;
		this.remaining -= count;
	}
	
	/**
	 * Gets a value indicating whether this instance has data remaining for processing.
	 * 
	 * <code>true</code> if this instance has remaining data; otherwise, <code>false</code>.
	 */
	public boolean hasRemaining()
	{
		// Refills when the chunk is empty, so calling this can consume the stream.
		return this.remaining != 0 || this.fill();
	}

	/**
	 * Fills the current chunk with data from stream
	 * 
	 * @return True if the chunk was filled with data. False if the end of stream was reached.
	 */
	public boolean fill()
	{
		int readen = stream.read(buffer, 0, buffer.length);
		
		if (readen > 0)
		{
			resetChunk(buffer, readen);

			return true;
		}
		else
		{
			this.remaining = 0;
			return false;
		}
	}

	/**
	 * Resets the chunk data.
	 * 
	 * @param buffer            The data.
	 * @param length            Length of the data.
	 */
	private void resetChunk(byte[] buffer, int length)
	{
		this.chunk = buffer;
		this.remaining = length;
		this.position = 0;
	}

	
	public boolean readUInt16(int[] value) {

		if (hasRemaining() == false) {
			value[0] = 0;
			return false;
		}

		--this.remaining;
		// Big-endian: bytes 0x01 0x02 give 258. If data ends after the first byte, it returns
		// false with only the high byte set.
		value[0] = (this.chunk[this.position] & 0xFF) << 8;
		this.position++;

		if (hasRemaining() == false) return false;

		--this.remaining;
		value[0] += (this.chunk[this.position] & 0xFF);
		this.position++;

		return true;
	}
	
	public boolean readUInt8(int[] value) {

		if (hasRemaining() == false) {
			value[0] = 0;
			return false;
		}

		--this.remaining;
		value[0] = (this.chunk[this.position] & 0xFF);
		this.position++;

		return true;
	}

	public int readBytes(byte[] dest, int needed) {
		int take = needed;

		// Copies only from the current chunk and never refills; callers must check the returned
		// count.
		if (take > this.remaining)
			take = this.remaining;

		System.arraycopy(this.chunk, this.position, dest, 0, take);

		this.position += take;
		this.remaining -= take;
		return take;
	}

	private byte lastByte;
	private byte markerByte;

	public byte readMarker() {
		
		// A pushed-back marker is returned first; 0 means none is pending.
		if (this.pendingByte != 0) {
			byte value = (byte) this.pendingByte;
			
			this.pendingByte = 0;
			
			return value;
		}

		// End of data is reported as 0xD9, end of image, so marker loops terminate.
		if (this.hasRemaining() == false)
			return (byte) 0xD9;

		int[] value = new int[] { 0 };
		boolean failed = this.readUInt8(value) == false;
		int current = value[0];
		// 1 signals a read failure or a marker code not defined in JpegSegmentType.
		if (failed) return 1;

		// Skip to the next 0xFF byte.
		while (current != 255) {
			value[0] = current;
			failed = this.readUInt8(value) == false;
			current = value[0];
			if (failed) return 1;
		}

		// Skip through 0xFF padding bytes.
		do {
			value[0] = current;
			failed = this.readUInt8(value) == false;
			current = value[0];
			if (failed) return 1;
		} while (current == 255);

		if (TypeNames.isDefined(BitOps.typeOf(JpegSegmentType.class), BitOps.toObject(Byte.valueOf((byte) current)))) {
			return (byte) current;
		}

		return 1;
	}

	
	public void close() {
		// Rewinds and drops the chunk; a pending marker byte is kept.
		this.stream.rewind();
		this.remaining = 0;
		this.position = 0;
		this.resetChunk(null, 0);
	}
}
