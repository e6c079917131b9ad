/*
 * Decodes raw pixel rows for a bitmap whose header has already been read. readBitmap starts from
 * the supplied buffer, or from a new one whose layout is sized by the last constructor argument.
 * It compares the bytes read at the stored offset against the buffer's stream. Only on a match are
 * the buffer's own bytes wrapped in a reader and handed to readPixelData, which builds a new
 * buffer holding an optional layout and the packed rows.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.b.FormatException;
import com.belvovio.comparison.internal.emf.constants.EmfPlusFlagUtil;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.model.EmfBitmapBuffer;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.model.EmfBitmapHeader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.model.EmfBitmapLayout;
import com.belvovio.comparison.internal.c.a.s.b.c.d.BinaryReader;
import com.belvovio.comparison.internal.c.a.s.b.c.d.StreamReader;

class BitmapDataReader {
	public BitmapDataReader(EmfBitmapHeader dataHeader, EmfBitmapBuffer existingBitmap, int pixelOffset, int dataSize) {
		this.dataHeader = dataHeader;
		this.existingBitmap = existingBitmap;
		this.pixelOffset = pixelOffset;
		this.dataSize = dataSize;
	}
	
	/**
	 * Returns either the pixel data decoded from the buffer's bytes or, when they do not match the
	 * region read from the source, the starting buffer unchanged.
	 */
	public final EmfBitmapBuffer readBitmap(StreamReader source) {
		EmfBitmapBuffer buffer = this.existingBitmap;
		if(buffer == null) {
			buffer = new EmfBitmapBuffer();
			EmfBitmapLayout metadata = new EmfBitmapLayout(this.dataSize);
			buffer.setLayout(metadata);
		}
		
		byte[] regionBytes = source.readAt(this.pixelOffset);
		boolean sameRegion = buffer.getStream().isMatch(regionBytes); 
		if(sameRegion) {
			BinaryReader buffReader = new BinaryReader(buffer.getStream().getBytes());
			// The finally block disposes the BinaryReader even if decoding throws.
			try {
				StreamReader bufferReader = new StreamReader(buffReader);
				return this.readPixelData(bufferReader);
			}
			finally {
				if(buffReader != null) {
					buffReader.dispose();
				}
			}
		}

		return buffer;
	}

	// Fields.
	private final EmfBitmapHeader dataHeader;

	private final EmfBitmapBuffer existingBitmap;

	private final int pixelOffset;

	private final int dataSize;

	// Methods.
	private EmfBitmapBuffer readPixelData(StreamReader bufferReader) {
		EmfBitmapBuffer buffer = new EmfBitmapBuffer();
		// A layout is read ahead of the rows only when EmfPlusFlagUtil.isContinuation accepts the
		// pixel format.
		if(EmfPlusFlagUtil.isContinuation(this.dataHeader.getPixelFormat())) {
			EmfBitmapLayout metadata = FontReader.readFont(bufferReader);
			buffer.setLayout(metadata);
		}

		// Compute row sizes.
		int width = this.dataHeader.getWidth();
		int height = this.dataHeader.getHeight();
		// Row size is the pixel format's high byte times the width, divided by 8 in long
		// arithmetic; for example, 24 and width 10 give 240 / 8 = 30 bytes.
		long rowBytesLong = (((long)EmfPlusFlagUtil.getHighByte(this.dataHeader.getPixelFormat()) * width) / 8);
		// Rejects negative sizes and any total above Integer.MAX_VALUE, so the int allocation
		// below cannot overflow; 3000 row bytes times a height of 1000000 would throw.
		if(width < 0 || height < 0 || rowBytesLong < 0 || rowBytesLong > Integer.MAX_VALUE
				|| (rowBytesLong * height) > Integer.MAX_VALUE) {
			throw new FormatException("Invalid bitmap dimensions.");
		}
		int rowBytes = (int)rowBytesLong;
		// Padding is the stride minus the packed row size; with a stride of 32 and 30 row bytes,
		// two bytes are skipped after each row.
		int padding = (this.dataHeader.getStride()
						- rowBytes);
		byte[] pixels = new byte[(height * rowBytes)];

		// Read pixel rows.
		int rowOffset = 0;
		// Rows are copied back to back without their padding, so pixels holds exactly height times
		// rowBytes bytes.
		for(int y = 0; y < this.dataHeader.getHeight(); y++) {
			bufferReader.readBytes(pixels, rowOffset, rowBytes);
			rowOffset += rowBytes;
			// Skip the row padding, relative to the current position.
			bufferReader.getStream().seek(padding, 1);
		}

		buffer.setData(pixels);
		return buffer;
	}
}
