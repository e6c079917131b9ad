/*
 * Reads a bitmap object and its pixel payload. Without a supplied header, it reads five ints into
 * a new header and subtracts their 20 bytes from both size arguments. With a header, it reuses
 * that header's existing data. The data type then chooses BitmapDataReader or FillHolder, and the
 * bytes consumed must equal the remaining width value.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.b.FormatException;
import com.belvovio.comparison.internal.emf.constants.BitmapDataType;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.model.EmfBitmapBuffer;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.model.EmfBitmapData;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.model.EmfBitmapHeader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.model.EmfBitmapImage;
import com.belvovio.comparison.internal.c.a.s.b.c.StringUtil;
import com.belvovio.comparison.internal.c.a.s.b.c.TypeNames;
import com.belvovio.comparison.internal.c.a.s.b.c.d.StreamReader;

class ReadBitmapBlock {
	public ReadBitmapBlock(EmfBitmapHeader header, int width, int height) {
		this.header = header;
		this.width = width;
		this.height = height;
	}
	
	public final EmfBitmapHeader readBitmapData(StreamReader reader) {
		EmfBitmapHeader header = this.header;
		
		EmfBitmapData data;
		int width = this.width;
		int height = this.height;

		if(header == null) {
			header = new EmfBitmapHeader();

			header.setDataType(reader.readInt());
			header.setWidth(reader.readInt());
			header.setPixelFormat(reader.readInt());
			header.setHeight(reader.readInt());
			header.setStride(reader.readInt());
			data = null;
			// The five header ints take 20 bytes, so a width of 100 leaves 80 for the payload.
			width -= 20;
			height -= 20;
		}
		else {
			data = header.getBitmapData();
		}

		// The position is captured after the header, so the check below measures only the payload.
		long position = reader.getStream().getPosition();

		switch(header.getDataType())
		{
			// Type 0 goes to BitmapDataReader and type 1 to FillHolder; any other value throws
			// with the type's name.
			case 0:
				BitmapDataReader bitmapReader = new BitmapDataReader(header, (EmfBitmapBuffer)data, width, height);
				data = bitmapReader.readBitmap(reader);
				break;

			case 1:
				FillHolder fillReader = new FillHolder((EmfBitmapImage)data, width, height);
				data = fillReader.applyFill(reader);
				break;

			default:
				throw new FormatException(StringUtil.concat("Unknown bitmap data type: ", TypeNames.getName(BitmapDataType.class, header.getDataType())));
		}

		// The payload must end exactly width bytes after the captured position; reading more or
		// fewer bytes throws.
		if((position + width) != reader.getStream().getPosition()) {
			throw new FormatException("Readed more bytes than the object size.");
		}

		header.setBitmapData(data);
		return header;
	}

	// Fields.
	private final EmfBitmapHeader header;

	private final int width;

	private final int height;
}
