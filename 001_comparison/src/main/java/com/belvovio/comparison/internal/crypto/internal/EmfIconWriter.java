/*
 * Writes an EMF record stream to an EmfOutputStream: a header, single-value state records, a font,
 * text, comments, bitmap blits and an end-of-file record. Each record is opened by
 * writeRecordHeader, which writes the type and a zero length, and closed by endRecord, which seeks
 * back to patch that length. Records therefore cannot nest and must be closed one at a time.
 * writeEmfHeader must come first, because it saves the positions that writeEndOfFile seeks back to
 * when it stores the total size and the record count. Bitmap records take an IconImage with a
 * 40-byte bitmap header and choose a pixel writer from the icon flag, the stretchBlt flag, the bit
 * depth and the array sizes.
 */
package com.belvovio.comparison.internal.crypto.internal;

final class EmfIconWriter
{
	/**
	 * Eight bytes written right after the 40-byte bitmap header when stretchBlt is true; its
	 * length is added to the header size and the pixel offset, giving 48 and 156.
	 */
	private static byte[] trailerLong =
	{0, 0, 0, 0, -1, -1, -1, 0};

	/**
	 * Twelve-byte counterpart used when stretchBlt is false, giving a 52-byte header area and
	 * pixel data at offset 160.
	 */
	private static byte[] trailerShort =
	{0, 0, -1, 0, 0, -1, 0, 0, -1, 0, 0, 0};

    /**
     * Stream position of the record currently open. Because there is one field, each
     * writeRecordHeader must be matched by endRecord before the next one, or the earlier record
     * keeps its zero length.
     */
    private long recordStart = 0;

    /**
     * Incremented once per writeRecordHeader, so it also counts the header record and the
     * end-of-file record; writeEndOfFile stores it in the header.
     */
    private int recordCount = 0;

    /**
     * The file size that writeEndOfFile patches is measured from here, so bytes already in the
     * stream before writeEmfHeader are not counted.
     */
    private long headerStart = 0;

    /**
     * Position of the file-size field, 48 bytes into the header record: an 8-byte record header,
     * two 16-byte rectangles, the identifier and the version.
     */
    private long bodyStart = 0;

    private EmfOutputStream out = null;

    public EmfIconWriter(EmfOutputStream stream)
    {
        out = stream;
    }

    public final void writeEmfHeader() throws Exception
    {
        // The finished header record is 108 bytes long: 48 bytes before bodyStart plus the 15
        // four-byte values written after it.
        headerStart = out.getBaseStream().getPosition();

        writeRecordHeader(1);
        out.writeInt32(22); //Bounds
        out.writeInt32(1);
        out.writeInt32(79);
        out.writeInt32(46);
        out.writeInt32(0); //Frame
        out.writeInt32(0);
        out.writeInt32(2727);
        out.writeInt32(1765);
        out.writeInt32(1179469088); //Identifier - EMF
        out.writeInt32(65536); //Version - 1.0
        //File size and record count, filled in when the end of file is written
        bodyStart = out.getBaseStream().getPosition();
        out.writeInt32(0);
        out.writeInt32(0);
        out.writeInt32(2);
        out.writeInt32(0);
        out.writeInt32(0);
        out.writeInt32(0);
        out.writeInt32(1920); //Reference device cx - 1920
        out.writeInt32(1080); //Reference device cy - 1080
        out.writeInt32(510); //Reference device X mm - 510
        out.writeInt32(287); //Reference device Y mm - 287
        out.writeInt32(0);
        out.writeInt32(0);
        out.writeInt32(0);
        out.writeInt32(510000);
        out.writeInt32(287000);
        endRecord(); //closing header
    }

    public final void setTextColor(int colorRef) throws Exception
    {
        writeRecord(24, colorRef);
    }

    public final void setBackgroundColor(int colorRef) throws Exception
    {
        writeRecord(25, 16777215);
    }

    public final void setBackgroundMode(int mode) throws Exception
    {
        writeRecord(18, 1);
    }

    /**
     * index is passed through unchanged as the record's single value.
     */
    public final void selectObject(int index) throws Exception
    {
        writeRecord(37, index);
    }

    public final void deleteObject(int index) throws Exception
    {
        writeRecord(40, 1);
    }

    /**
     * Same layout as the two-argument overload with stretchBlt false, so it takes the 32-bit,
     * 4096-byte pixel branches, but it is written under record type 114 instead of 77.
     */
    public final void bitBlt(IconImage iconImage) throws Exception
    {
        //Record header
        writeRecordHeader(114);
        //DIB header
        writeDibHeader(iconImage, false);
        //Closing record
        endRecord();
    }

    /**
     * With stretchBlt true, a non-icon bitmap is written as a one-bit image of 34 rows (136
     * bytes). With stretchBlt false it is written as 32-bit pixels (4096 bytes).
     */
    public final void bitBlt(IconImage iconImage, boolean stretchBlt) throws Exception
    {

        //Record header
        writeRecordHeader(77);
        //DIB header
        writeDibHeader(iconImage, stretchBlt);
        //Closing record
        endRecord();
    }

    /**
     * fontType 0 takes the first value of each conditional below and any other type takes the
     * second. The three fixed arrays are chosen by the same fontType, so only 0, 1 and 2 are
     * accepted. Any other value throws from getFontBlobA after the earlier fields are already
     * written and before endRecord runs.
     */
    public final void createFont(int fontType) throws Exception
    {
        //Record header
        writeRecordHeader(82);
        out.writeInt32(1);
        out.writeUInt32(fontType == 0 ? 16 : -11);
        out.writeInt32(0);
        out.writeInt32(0);
        out.writeInt32(0);
        out.writeInt32(fontType == 0 ? 700 : 400);
        out.writeByte((byte)0);
        out.writeByte((byte)0);
        out.writeByte((byte)0);
        out.writeByte((byte)(fontType == 0 ? 204 : 0));
        out.writeByte((byte)(fontType == 0 ? 1 : 0));
        out.writeByte((byte)(fontType == 0 ? 2 : 64));
        out.writeByte((byte)(fontType == 0 ? 2 : 0));
        out.writeByte((byte)34);
		// The loop below pads the encoded name with zeros up to 64 bytes; a name of 64 bytes or
		// more gets no padding and is written whole.
		byte[] encodedName = TextEncoding.getUnicode().getBytes(UnitConverter.getFontName(fontType));
        out.writeBytes(encodedName);
        //64 for name length
        for (int i = 0; i < (64 - encodedName.length); i++)
        {
            out.writeByte((byte)0);
        }
        out.writeBytes(getFontBlobA(fontType));
        out.writeBytes(getFontBlobB(fontType));
        out.writeBytes(getFontBlobC(fontType));
        //Last 8 bytes of the record
        byte[] lastHeaderBytes =
        {100, 118, 0, 8, 0, 0, 0, 0};
        out.writeBytes(lastHeaderBytes);
        //Closing record
        endRecord();
    }

    public final void drawText(String text, int fontSize, boolean regularFont, FontMetrics fontMetrics) throws Exception
    {
        // The check runs before the record is opened, so a null text leaves the stream and
        // recordCount untouched.
        if (text == null)
		{
			throw new NullPointerException("Value cannot be null.\r\nParameter name: text");
		}

        writeRecordHeader(84);
        out.writeInt32(fontSize);
        out.writeInt32(regularFont ? 34 : 47);
        out.writeInt32(101 - fontSize);
        out.writeInt32(regularFont ? 46 : 59);
        out.writeUInt32(1);
        out.writeInt32(1104445440);
        out.writeInt32(1104451508);
        out.writeInt32(fontSize);
        out.writeInt32(regularFont ? 34 : 47);
        // This is the character count, not the byte count; the width array written at the end has
        // exactly this many entries.
        out.writeInt32(text.length());
        // Offset of the text from the record start: the 8 header bytes plus the 17 four-byte
        // values from fontSize through the width offset make 76, so the text follows immediately.
        out.writeInt32(76);
        out.writeUInt32(4);
        out.writeInt32(0);
        out.writeInt32(0);
        out.writeInt32(102);
        out.writeInt32(66);

        // Width-array offset, counting two bytes per char and rounding up to a multiple of four.
        // For "abc", length is 6, rem is 2 and the offset is 76 + 6 + 2 = 84.
        int length = 2 * text.length();
        int rem = length % 4 == 0 ? 0 : 4 - length % 4;
        out.writeInt32(76 + length + rem);
		byte[] encodedText = TextEncoding.getUnicode().getBytes(text);
        out.writeBytes(encodedText);
        // Pads from the actual encoded length, so the width array starts on a four-byte boundary.
        writePadding(encodedText.length);
        for (int i = 0, loopTo = text.length() - 1; i <= loopTo; i++)
        {
            // One four-byte width per character, in the same order as the text.
            out.writeInt32(measureCharWidth(text.charAt(i), fontMetrics));
        }

        endRecord();
    }

    public final void writeComment(String comment) throws Exception
    {
        // The check runs before writeRecordHeader, so a null comment writes nothing.
        if (comment == null)
		{
			throw new NullPointerException("Value cannot be null.\r\nParameter name: comment");
		}

        writeRecordHeader(70);
		byte[] encodedComment = TextEncoding.getUnicode().getBytes(comment);
        // The data size counts the encoded text plus the two-byte zero terminator written after
        // it. Padding then reaches a multiple of four: 6 encoded bytes give size 8 and no padding,
        // while 4 give size 6 and 2 padding bytes.
        out.writeInt32(encodedComment.length + 2);
        out.writeBytes(encodedComment);
        out.writeInt16((short) 0);
        writePadding(encodedComment.length + 2);
        endRecord();
    }

    public final void writeEmptyComment(int count) throws Exception
    {
        // Writes a fixed 16-byte record: the header, a data size of 4 and one zero value.
        writeRecordHeader(70);
        out.writeInt32(4);
        out.writeInt32(0);
        endRecord();
    }

    /**
     * This must be the last call, because the size and count it patches into the header do not
     * cover any record written afterwards.
     */
    public final void writeEndOfFile() throws Exception
    {
        writeRecordHeader(14);
        out.writeInt32(0);
        out.writeInt32(16);
        // 20 equals the length endRecord patches for this record: 8 header bytes plus three
        // four-byte values.
        out.writeInt32(20);
        endRecord();
        // position is now the end of the data. The size stored at bodyStart is position -
        // headerStart, and the stream returns here afterwards so that later writes append.
        long position = out.getBaseStream().getPosition();
        out.getBaseStream().setPosition(bodyStart);
        out.writeUInt32((int)(position - headerStart));
        // recordCount already includes this record, because writeRecordHeader counted it above.
        out.writeInt32(recordCount);
        out.getBaseStream().setPosition(position);
    }

    /**
     * Shared by the single-value setters: a header and one unsigned 32-bit value, so endRecord
     * patches a length of 12.
     */
    private void writeRecord(int recordType, int number) throws Exception
    {
        writeRecordHeader(recordType);
        out.writeUInt32(number);
        endRecord();
    }

    /**
     * Rejects a null image, a null bitmap or a header size other than 40 before writing any field.
     * It runs after the caller's writeRecordHeader, so an exception leaves that record open with
     * its length still zero.
     */
    private void writeDibHeader(IconImage iconImage, boolean stretchBlt) throws Exception
    {
        if (iconImage == null)
		{
			throw new NullPointerException("Value cannot be null.\r\nParameter name: iconImage");
		}

        if (iconImage.getBmp() == null)
		{
			throw new IllegalArgumentException("iconImage.Bmp is null.");
		}

        if (iconImage.getBmp().getHeaderSize() != 40)
		{
			throw new IllegalArgumentException("iconImage.Bmp.HeaderSize is not equal to 40.");
		}

        //begin drawing Device Independent Bitmap
        out.writeInt32(35);
        out.writeInt32(1);
        out.writeInt32(66);
        out.writeInt32(32);
        out.writeInt32(35);
        out.writeInt32(1);
        out.writeInt32(32);
        out.writeInt32(32);
        //raster operation
        if (iconImage.getBmp().isIcon())
		{
			// Icons use this value whatever stretchBlt is; for non-icons, stretchBlt picks between
			// the other two.
			out.writeInt32(33521664);
		}
		else
		{
			out.writeUInt32(stretchBlt ? (8913094) : (6684742));
		}
       out.writeInt32(0);
        out.writeInt32(0);
        //1065353216 is the bit pattern of 1.0f
        out.writeInt32(1065353216);
        out.writeInt32(0);
        out.writeInt32(0);
        out.writeInt32(1065353216);
        out.writeInt32(0);
        out.writeInt32(0);
        out.writeInt32(16777215);
		out.writeInt32(0);

        // The bitmap header starts 108 bytes into the record, at the header-size value written
        // below. It is preceded by the 8 header bytes and 25 four-byte values.
        out.writeInt32(108);
        // Size of the header area: 40 plus the trailer gives 48 with stretchBlt and 52 without.
        out.writeInt32(iconImage.getBmp().getHeaderSize() + (stretchBlt ? trailerLong.length : trailerShort.length));
        // Pixel data follows the trailer: 108 + 48 = 156, or 108 + 52 = 160.
        out.writeInt32(108 + iconImage.getBmp().getHeaderSize() + (stretchBlt ? trailerLong.length : trailerShort.length));
        // Pixel block size: 136 is 34 rows of 32 one-bit pixels and 4096 is 32 × 32 pixels at 4
        // bytes each. Each non-icon branch of writeImageData writes exactly this many bytes for
        // its stretchBlt value.
        out.writeInt32(stretchBlt ? 136 : 4096);
        out.writeInt32(32);
        out.writeInt32(32);
        out.writeInt32(iconImage.getBmp().getHeaderSize());
        out.writeInt32(32);
        // Rows: 34 with stretchBlt, 32 without. Next come one plane, a bit count of 1 or 32, a
        // compression value, and the image size repeating 136 or 4096. The four zeros complete the
        // 40 bytes.
        out.writeInt32(stretchBlt ? 34 : 32);
        out.writeInt16((short) 1);
		out.writeInt16((short)(stretchBlt ? (1) : (32)));
		out.writeInt32(stretchBlt ? (0) : (3));
		out.writeInt32(stretchBlt ? (136) : (4096));
		out.writeInt32(0);
        out.writeInt32(0);
        out.writeInt32(0);
        out.writeInt32(0);

        //Image Header End
		out.writeBytes(stretchBlt ? (trailerLong) : (trailerShort));

        //Writing image itself
        writeImageData(iconImage, stretchBlt);
    }

    private void writeImageData(IconImage iconImage, boolean stretchBlt) throws Exception
    {
        //icon images
        if (iconImage.getBmp().isIcon())
        {
            writeMaskedData(iconImage);
        }

		else if (stretchBlt)
        {
            writeMonoMaskData(iconImage);
        }

        else
        {
            if (iconImage.getBitDepth() == 32)
            {
                writeColorPixels(iconImage);

            }
            else if (iconImage.getBitDepth() == 16)
            {
                writePaletteIndexed(iconImage);

            }
            else
            {
                throw new UnsupportedOperationException("Not implemented format is met.");
            }
        }
    }

    //Icon Images
    private void writeMaskedData(IconImage iconImage) throws Exception
    {
        //Determine images sizes and pixels data format
        //48x48, 64x64, 72x72, 96x96, 128x128, 256x256
        int size = (int)Math.sqrt(iconImage.getBmp().getPixels().length / 4.0);

        if (size == 48 || size == 64 || size == 72 || size == 96 || size == 128 || size == 256)
        {
            writePremultipliedPixels(iconImage, size);
        } //32x32, 24x24, 16x16
        else if (size == 32)
        {
            writeFixed32Pixels(iconImage);
        }
        else if (size == 24 || size == 16)
        {
            writeScaledPixels(iconImage, size);
        }
        else
        {
            throw new UnsupportedOperationException("Not implemented format is met.");
        }
    }

    private void writeMonoMaskData(IconImage iconImage) throws Exception
    {
        // A 128-byte mask is copied as it is. A 32-byte mask instead goes to writeMonoMaskRows,
        // which builds its rows from the pixels and the palette rather than from the mask.
        if (iconImage.getBmp().getMask().length == 128)
        {
            writeMonoMask(iconImage);
        }
        else if (iconImage.getBmp().getMask().length == 32)
        {
            writeMonoMaskRows(iconImage);
        }
        else
        {
            throw new UnsupportedOperationException("Not implemented format is met.");
        }
    }

    private void writeColorPixels(IconImage iconImage) throws Exception
    {
        // Chosen by array sizes: 4096 bytes are already 32 × 32 four-byte pixels, 1024 one-byte
        // indices use a 256-entry palette, and 512 bytes hold two 4-bit indices each into a
        // 16-entry palette. Each path writes 4096 bytes.
        if (iconImage.getBmp().getPixels().length == 4096)
        {
            out.writeBytes(iconImage.getBmp().getPixels());
        }
        else if (iconImage.getBmp().getPixels().length == 1024 && iconImage.getBmp().getPalette().length == 1024)
        {
            writePaletteBytes(iconImage);
        }
        else if (iconImage.getBmp().getPixels().length == 512 && iconImage.getBmp().getPalette().length == 64)
        {
            writeNibblePixels(iconImage);
        }
        else
        {
            throw new UnsupportedOperationException("Not implemented format is met.");
        }
    }

    private void writePaletteIndexed(IconImage iconImage) throws Exception
    {
		// Only 256 one-byte indices (16 × 16) with a 256-entry palette are handled.
		if (iconImage.getBmp().getPixels().length == 256 && iconImage.getBmp().getPalette().length == 1024)
        {
            writePalettedRows(iconImage);
        }
        else
        {
            throw new UnsupportedOperationException("Not implemented format is met.");
        }
    }

    ////////////////////////////////
    //Bitmap drawing submethods
    ////////////////////////////////

    private void writeMonoMask(IconImage iconImage) throws Exception
    {
        // Two zero values (8 bytes) plus the 128-byte mask make the 136 bytes declared in the
        // header.
        out.writeInt32(0);
        out.writeInt32(0);
        out.writeBytes(iconImage.getBmp().getMask());
    }

	//Mask rows built from the palette: a bit is set where the pixel is black
	private void writeMonoMaskRows(IconImage iconImage) throws Exception
	{
		// Layout of the 136 bytes: two zero values, 8 all-ones rows, 16 built rows of 4 bytes,
		// then 8 more all-ones rows.
		out.writeInt32(0);
		out.writeInt32(0);
		for (int i = 0; i < 8; i++)
		{
			out.writeUInt32(-1);
		}
		// Gathers 16 bits per row, shifted left once per pixel, so the row's first pixel ends in
		// bit 15.
		int packedLine = 0;
		for (int i = 0; i < 256; i++)
		{
			if (i % 16 == 0)
			{
				out.writeByte((byte)(0xFF));
			}
			packedLine = packedLine << 1;
			// The pixel byte times 4 picks the palette entry. Only its first three bytes are
			// compared, so the fourth byte does not affect the result.
			if (iconImage.getBmp().getPalette()[(iconImage.getBmp().getPixels()[i] & 0xFF) << 2] == 0
				&& iconImage.getBmp().getPalette()[((iconImage.getBmp().getPixels()[i] & 0xFF) << 2) + 1] == 0
				&& iconImage.getBmp().getPalette()[((iconImage.getBmp().getPixels()[i] & 0xFF) << 2) + 2] == 0)
			{
				packedLine = packedLine | 1;
			}
			if (i % 16 == 15)
			{
				// High byte first, between the 0xFF bytes, giving a 4-byte row. Example: if only
				// pixels 0 and 15 are black, packedLine is 0x8001 and the bytes are 0x80 then
				// 0x01.
				out.writeByte((byte)((packedLine >> 8)));
				out.writeByte((byte)(packedLine));
				out.writeByte((byte)(0xFF));
				packedLine = 0;
			}
		}
		//Trailing padding
		for (int i = 0; i < 8; i++)
		{
			out.writeUInt32(-1);
		}
	}

	//Every pixel byte indexes 4 palette bytes
	private void writePaletteBytes(IconImage iconImage) throws Exception
	{
		for (int i = 0; i < iconImage.getBmp().getPixels().length; i++)
		{
			// & 0xFF keeps indices 128 to 255 from going negative, and << 2 selects the 4-byte
			// entry: index 200 reads palette bytes 800 to 803.
			out.writeByte(iconImage.getBmp().getPalette()[((iconImage.getBmp().getPixels()[i] & 0xFF) << 2)]);
			out.writeByte(iconImage.getBmp().getPalette()[((iconImage.getBmp().getPixels()[i] & 0xFF) << 2) + 1]);
			out.writeByte(iconImage.getBmp().getPalette()[((iconImage.getBmp().getPixels()[i] & 0xFF) << 2) + 2]);
			out.writeByte(iconImage.getBmp().getPalette()[((iconImage.getBmp().getPixels()[i] & 0xFF) << 2) + 3]);
		}
	}

	//64 bytes for color palette
	private void writeNibblePixels(IconImage iconImage) throws Exception
	{
		for (int i = 0; i < (iconImage.getBmp().getPixels().length); i++)
		{
			// The high nibble is written first. Byte 0x3A gives cThick 3 (palette bytes 12 to 15),
			// then cThin 10 (bytes 40 to 43).
			int cThick = (((iconImage.getBmp().getPixels()[i] & 0xFF) >>> 4));
			int cThin = (iconImage.getBmp().getPixels()[i] & 0xFF) & 0xF;
			//write 1st color
			out.writeByte(iconImage.getBmp().getPalette()[cThick << 2]);
			out.writeByte(iconImage.getBmp().getPalette()[(cThick << 2) + 1]);
			out.writeByte(iconImage.getBmp().getPalette()[(cThick << 2) + 2]);
			out.writeByte(iconImage.getBmp().getPalette()[(cThick << 2) + 3]);
			//write 2nd color
			out.writeByte(iconImage.getBmp().getPalette()[cThin << 2]);
			out.writeByte(iconImage.getBmp().getPalette()[(cThin << 2) + 1]);
			out.writeByte(iconImage.getBmp().getPalette()[(cThin << 2) + 2]);
			out.writeByte(iconImage.getBmp().getPalette()[(cThin << 2) + 3]);
		}
	}

	//16x16 pixels centered in 32x32
	private void writePalettedRows(IconImage iconImage) throws Exception
	{
		//Write 256 empty pixels first
		for (int i = 0; i < 256; i++)
		{
			out.writeInt32(0);
		}
		for (int i = 0; i < 256; i++)
		{
			// Each of the 16 source rows is framed by 8 zero pixels on each side, 32 pixels per
			// row. With 8 zero rows above and 8 below, the block totals 4096 bytes.
			if (i % 16 == 0)
			{
				for (int j = 0; j < 8; j++)
				{
					out.writeInt32(0);
				}
			}
			// Palette bytes are copied unchanged here, with no alpha scaling.
			out.writeByte(iconImage.getBmp().getPalette()[(iconImage.getBmp().getPixels()[i] & 0xFF) << 2]);
			out.writeByte(iconImage.getBmp().getPalette()[((iconImage.getBmp().getPixels()[i] & 0xFF) << 2) + 1]);
			out.writeByte(iconImage.getBmp().getPalette()[((iconImage.getBmp().getPixels()[i] & 0xFF) << 2) + 2]);
			out.writeByte(iconImage.getBmp().getPalette()[((iconImage.getBmp().getPixels()[i] & 0xFF) << 2) + 3]);
			if (i % 16 == 15)
			{
				for (int j = 0; j < 8; j++)
				{
					out.writeInt32(0);
				}
			}
		}
		//Write 256 empty pixels at the end
		for (int i = 0; i < 256; i++)
		{
			out.writeInt32(0);
		}
	}

	//Large icon images, 32 bits per pixel, color channels premultiplied by alpha
	private void writePremultipliedPixels(IconImage iconImage, int width) throws Exception
	{
		float pixelOpacity;
		// width << 5 is width × 32, the pixels in the first 32 stored rows. The check below keeps
		// the first 32 of each row, so width 48 runs 1536 iterations and writes 1024 pixels, 4096
		// bytes.
		int length = width << 5;
		for (int i = 0; i < length; i++)
		{
			if (i % width < 32)
			{
				// Colour channels are scaled by alpha/255 and truncated by the cast, while alpha
				// itself is copied. Channel 200 at alpha 128 gives 200 × 0.502 = 100.4, written as
				// 100; alpha 255 keeps the channels and alpha 0 zeroes them.
				pixelOpacity = (iconImage.getBmp().getPixels()[(i << 2) + 3] & 0xFF) / 255.0f;
				out.writeByte((byte)((iconImage.getBmp().getPixels()[i << 2] & 0xFF) * pixelOpacity));
				out.writeByte((byte)((iconImage.getBmp().getPixels()[(i << 2) + 1] & 0xFF) * pixelOpacity));
				out.writeByte((byte)((iconImage.getBmp().getPixels()[(i << 2) + 2] & 0xFF) * pixelOpacity));
				out.writeByte(iconImage.getBmp().getPixels()[(i << 2) + 3]);
			}
		}
	}

	//32x32 images pixels length is constant as 32*32 (32 bits per pixel)
	private void writeFixed32Pixels(IconImage iconImage) throws Exception
	{
		float pixelOpacity;
		// Applies the same alpha scaling to all 1024 pixels, since a 32-wide image needs no
		// cropping.
		for (int i = 0; i < 1024; i++)
		{
			pixelOpacity = (iconImage.getBmp().getPixels()[(i << 2) + 3] & 0xFF) / 255.0f;
			out.writeByte((byte)((iconImage.getBmp().getPixels()[i << 2] & 0xFF) * pixelOpacity));
			out.writeByte((byte)((iconImage.getBmp().getPixels()[(i << 2) + 1] & 0xFF) * pixelOpacity));
			out.writeByte((byte)((iconImage.getBmp().getPixels()[(i << 2) + 2] & 0xFF) * pixelOpacity));
			out.writeByte(iconImage.getBmp().getPixels()[(i << 2) + 3]);
		}
	}

	//Images which are 24x24 or 16x16, padded to 32x32
	private void writeScaledPixels(IconImage iconImage, int width) throws Exception
	{
		// Width 24 gives 8 padding pixels in total, so 4 on each side and 4 rows (128 values)
		// above and below. Width 16 gives 8 per side and 8 rows (256 values). Every output row is
		// 32 pixels, so the block is 4096 bytes.
		int topPadding = 32 - width;
		float pixelOpacity;

		int horizontalPadding = topPadding / 2;
		int verticalPadding = horizontalPadding * 32;
		//Insert vertical padding at the beginning
		for (int i = 0; i < verticalPadding; i++)
		{
			out.writeInt32(0);
		}
		int length = width * width;
		//Write source bitmap & insert horizontal padding where necessary
		for (int i = 0; i < length; i++)
		{
			// Padding is written before each row's first pixel and after its last, using the
			// source width rather than 32 to find row edges.
			if (i % width == 0)
			{
				for (int j = 0; j < horizontalPadding; j++)
				{
					out.writeInt32(0);
				}
			}
			pixelOpacity = (iconImage.getBmp().getPixels()[(i << 2) + 3] & 0xFF) / 255.0f;
			out.writeByte((byte)((iconImage.getBmp().getPixels()[i << 2] & 0xFF) * pixelOpacity));
			out.writeByte((byte)((iconImage.getBmp().getPixels()[(i << 2) + 1] & 0xFF) * pixelOpacity));
			out.writeByte((byte)((iconImage.getBmp().getPixels()[(i << 2) + 2] & 0xFF) * pixelOpacity));
			out.writeByte(iconImage.getBmp().getPixels()[(i << 2) + 3]);
			if (i % width == width - 1)
			{
				for (int j = 0; j < horizontalPadding; j++)
				{
					out.writeInt32(0);
				}
			}
		}
		//Insert vertical padding at the end
		for (int i = 0; i < verticalPadding; i++)
		{
			out.writeInt32(0);
		}
	}

	//////////////////////////
	//Service methods
	//////////////////////////

	private void writePadding(int length) throws Exception
	{
		// The number of zero bytes needed to reach the next multiple of four: 6 gives 2, while 8
		// and 0 give 0.
		int rem = length % 4 == 0 ? 0 : 4 - length % 4;
		for (int i = 0; i < rem; i++)
		{
			out.writeByte((byte)0);
		}
	}

	//Fill the record header and remember the position to fill in the record length after the record is known.
    //Number of records declared on EOF
    private void writeRecordHeader(int recordType) throws Exception
    {
        recordStart = out.getBaseStream().getPosition();
        // The record is counted when opened, so one abandoned by an exception is still included in
        // the total.
        recordCount++;
        out.writeInt32(recordType);
        out.writeInt32(0);
    }

    private void endRecord() throws Exception
    {
        // The length runs from the type field to the current position, including the 8-byte
        // header, so writeRecord yields 12. The method seeks to recordStart + 4 to overwrite the
        // placeholder, then returns to recordEnd so the next record appends.
        long recordEnd = out.getBaseStream().getPosition();
        int recordLength = (int)(recordEnd - recordStart);
        out.getBaseStream().setPosition(recordStart + 4);
        out.writeInt32(recordLength);
        out.getBaseStream().setPosition(recordEnd);
    }

    private static int measureCharWidth(char c, FontMetrics fontMetrics)
    {
        // The width in points from fontMetrics is converted by UnitConverter.pointToPixel and
        // rounded up, so 7.1 becomes 8.
        return (int)Math.ceil(UnitConverter.pointToPixel(fontMetrics.getCharWidth(c)));
    }

    /**
     * Returns one of three fixed arrays for fontType 0, 1 or 2 and throws for any other value. The
     * arrays are built anew on each call, and createFont writes this one first.
     */
    private static byte[] getFontBlobA(int fontType)
    {
		byte[] ubuntu =
		{0, 0, -74, 122, -116, -64, -80, 15, -4, -79, 79, 0, -4, -79, 79, 0, 32, -77, 79, 0, -103, 27, -107,
		122, 14, 54, -72, -10, 0, 0, 0, 0, -24, -76, 79, 0, -77, 27, -107, 122, 62, 0, 15, 0, 32, -16, 14, 18,
		-80, -14, 14, 18, 64, 110, -54, 15, 32, 0, 0, 0, 64, 0, 96, 0, 0, 0, 79, 0, 52, -16, 14, 18, -112, -78,
		79, 0, -107, -80, -91, 119, 0, 0, 0, 0, 7, 0, 0, 0, -28, -77, 79, 0, 0, 0, 127, 0, -117, -27, -97, 117,
		0, 0, 127, 0, 0, 0, 0, 0, -80, -14, 14, 18, 60, -78, 79, 0, 112, -78, 79, 0, 40, 0, 0, 0, 24, 8, 16, 0};

		byte[] algerian =
		{0, 0, -91, 119, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -24, -14, 42, 22, 12, -112, 110, 3, 67, 0, 70,
		0, 40, -74, 79, 0, -117, -27, -97, 117, 0, 0, 127, 0, 0, 0, 0, 0, 32, 69, 82, 22, 56, -74, 79, 0, 88,
		-27, -97, 117, 32, 69, 82, 22, 0, 0, 0, 0, 120, -73, 79, 0, -85, -127, 21, 81, 32, 69, 82, 22, 73, 84,
		-110, -36, 36, 3, 0, 0, -59, -127, 21, 81, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 36, 3, 0, 0, 15, -116,
		14, 81, 80, 102, 102, 3, 0, 0, 0, 0, -1, 93, 38, 81, -1, -1, -1, -1, -116, -73, 79, 0};

		byte[] webdings =
		{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 85, 17, 56, -23, 85, 17, -52, -87, 106, 0, 0, 0, 0, 0, 0, 0, 0, 0, 36, 3, 0, 0, 104, -53, -23, 26,
		36, 3, 0, 0, -112, -53, -23, 26, 50, -39, 83, 0, -104, -41, 83, 0, 75, -53, 71, 120, -112, -41, 83, 0,
		-96, -41, 83, 0, -112, -56, -22, 26, -40, -55, -22, 26, 124, -39, 83, 0, 36, 3, 0, 0, 50, -122, 83, 17,
		86, 18, 92, 0, 36, 3, 0, 0, 86, 18, 92, 0, 36, 3, 0, 0, 96, 107, 71, 26};

        switch (fontType)
        {
            case 0:

                return algerian;
            case 1:

                return ubuntu;
            case 2:

                return webdings;
            default:

                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: fontName");
        }
    }

    /**
     * Same selection as getFontBlobA; createFont writes this array second.
     */
    private static byte[] getFontBlobB(int fontType)
    {
		byte[] ubuntu =
		{0, 0, 0, 0, 93, 94, -110, 122, 40, 0, 0, 0, 67, -8, -110, 122, 0, 110, -54, 15, 0, 0, 0, 0, 0, 0,
		0, 0, 32, -16, 14, 18, 0, 0, 16, 0, 0, 0, 127, 0, 5, 0, 0, 0, 3, 0, 0, 0, 2, 0, 0, 0, 0, 0, 16, 0, -52,
		1, 16, 0, 32, 0, 0, 0};

		byte[] algerian =
		{0, 0, 0, 0, 0, 0, 0, 0, -112, -14, -100, 15, 36, 3, 0, 0, -90, -117, 14, 81, 86, 18, 92, 0, -12,
		65, -94, 22, -24, 65, -94, 22, 0, 0, 0, 0, 0, 0, 0, 0, 64, 38, 116, 3, 20, -73, 79, 0, -48, -72, 79, 0,
		104, 70, 82, 22, -36, -2, -107, 83, -4, 49, 122, 3};

		byte[] webdings =
		{86, 18, 92, 0, 36, 3, 0, 0, 64, 121, 41, 26, 86, 18, 92, 0, -68, 48, 107, 117, -92, -66, -28, 116,
		56, 21, 5, -112, 24, 0, 0, 0, 0, 0, 83, 0, 32, 0, 0, 0, 115, 13, 1, 83, -33, -65, -28, 116, -32, -55,
		-22, 26, -112, -56, -22, 26, -40, -55, -22, 26, -22, 104, 72, 120};

        switch (fontType)
        {
            case 0:

                return algerian;
            case 1:

                return ubuntu;
            case 2:

                return webdings;
            default:

                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: fontName");
        }
    }

    /**
     * Same selection again; createFont writes this array third, just before the final 8 bytes.
     */
    private static byte[] getFontBlobC(int fontType)
    {
        byte[]
		ubuntu =
		{0, 0, -86, 119, 88, -1, 14, 18, 0, 0, 127, 0, 32, 0, 0, 0, 0, 0, 0, 0, -80, -78, 79, 0, -18, -83,
		-91, 119, 3, 0, 0, 0, -18, -83, -91, 119, 100, 0, 0, 0, 0, 0, 0, 0, 80, 110, -54, 15, 96, 0, 0, 0, 0, 0,
		0, 0, 63, 0, 27, 0, 32, -16, 14, 18},
		algerian =
		{0, 0, 122, 3, -112, 121, -39, 22, 0, 0, 0, 0, 0, 0, 0, 0, 50, -73, 79, 0, 16, -44, -98, 15, 120,
		-71, 79, 0, 0, 0, 0, 0, -122, 84, 20, 50, 1, 46, 81, 81, 0, 0, 0, 0, 17, 0, 0, 0, -48, -72, 79, 0, 20,
		-73, 79, 0, 32, -73, 79, 0, -31, 103, 14, 81},
		webdings =
		{-18, 119, -44, 79, -8, -39, 83, 0, 72, 94, 100, 17, 124, -39, 83, 0, -24, -55, -22, 26, 0, 0, 0,
		0, -8, -41, 83, 0, -12, -55, -22, 26, 0, 0, 0, 0, -76, 19, -71, 5, 40, 69, 10, 21, 100, -39, 83, 0, 118,
		75, 74, 120, 72, 51, 22, 26, 0, 0, 0, 0, -68, 51, 107, 117};

        switch (fontType)
        {
            case 0:

                return algerian;
            case 1:

                return ubuntu;
            case 2:

                return webdings;
            default:

                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: fontName");
        }
    }
}
