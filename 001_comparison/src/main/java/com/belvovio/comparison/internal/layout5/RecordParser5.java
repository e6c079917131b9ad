/*
 * Parses one binary block starting at an offset. It skips 6 bytes, reads a 2-byte index into the
 * source, and checks two fixed values. It then reads each record marked by a 2-byte 0x19 tag into
 * a CellDescriptor and appends it to the source's fragments, returning the offset just past the
 * last record.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.LicenseException;

class RecordParser5 extends ReadableBlock
{

	RecordParser5(ComparisonOptions2 document, byte[] buffer)
	{
		super(document, buffer);
	}

	@Override
	int readValue(int offset)
	{
		setOffset(offset);
		setOffset(getOffset() + 6);
		readHeader();
		validateSignature();
		RecordLayout desc = new RecordLayout(getData());
		// Each record's 2-byte tag is skipped, and desc.read returns the offset after the record
		// body.
		while (isRecordTag(getData(), getOffset()))
		{
			setOffset(getOffset() + 2);
			CellDescriptor f = new CellDescriptor();
			setOffset(desc.read(f, getOffset()));
			getSource().getFragments().addItem(f);
		}
		return getOffset();
	}

	private void readHeader()
	{
		getSource().setIndex((int) BinaryValueConverter.readUnsignedLong(
				getData(), getOffset(), 2));
		setOffset(getOffset() + 2);
	}

	private void validateSignature()
	{
		// Expects the 2-byte value 0x13 and then the 4-byte value 0x2, throwing LicenseException
		// otherwise. Two further bytes are skipped, so the first tag sits 16 bytes past the
		// starting offset.
		if ((BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 2) & 0xFFFFFFFFL) != 0x13)
		{
			throw new LicenseException();
		}
		setOffset(getOffset() + 2);
		if ((BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 4) & 0xFFFFFFFFL) != 0x2)
		{
			throw new LicenseException();
		}
		setOffset(getOffset() + 4);
		setOffset(getOffset() + 2);
	}

	private static boolean isRecordTag(byte[] buffer, int offset)
	{
		return (int) BinaryValueConverter.readUnsignedLong(buffer, offset, 2) == 0x19;
	}
}
