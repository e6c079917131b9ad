/*
 * Reads an OLE2 frame entity. It reads a version number and a binary data length, and for version
 * 2 also a raw header with the space mode, four corner points, extents and a tile mode descriptor;
 * then it copies the remaining binary payload byte by byte. Two empty hooks let subclasses read a
 * shadow mode after the version and trailing data after the payload. readData returns false to
 * reject data it cannot accept.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntitySpaceMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadOle2Frame;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.engine.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadScaledRecord;

public class Ole2FrameReader extends CadEntity
{
	CadOle2Frame frame;
	public Ole2FrameReader(CadOle2Frame cadObject, int index, ObjectContext context)
	{
		super(cadObject, index, context);
		frame = cadObject;
	}

	@Override
	public boolean readData()
	{
		frame.setVersionNumber(readBitShort());
		readShadowMode();
		frame.setBinaryDataLength2(readBitLong());
		// Only version 2 carries the raw header block; other versions go straight to the payload.
		if (frame.getVersionNumber() == 2)
		{
			// The bit offset before the header is kept so the header's size can later be removed
			// from the stated length. For example, a length of 500 with 848 header bits consumed
			// gives 848 / 8 = 106 bytes, which leaves 394 payload bytes.
			long offset = getOffset();
			short rowShortValue = readRowShort();
			// Only these two marker values are accepted, and they select model or paper space.
			if (rowShortValue == 21888)
			{
				frame.setSpaceMode(CadEntitySpaceMode.ModelSpace);
			}
			else if (rowShortValue == 21889)
			{
				frame.setSpaceMode(CadEntitySpaceMode.PaperSpace);
			}
			else
			{
				// Any other marker stops reading with false before the corners are read.
				return false;
			}

			CadScaledRecord upperLeft = readRowDouble3();
			frame.getUpperLeftCorner().setX(upperLeft.getX());
			frame.getUpperLeftCorner().setY(upperLeft.getY());
			frame.getUpperLeftCorner().setZ(upperLeft.getZ());

			readRowDouble3(frame.getUpperRightCorner());

			CadScaledRecord lowerRight = readRowDouble3();
			frame.getLowerRightCorner().setX(lowerRight.getX());
			frame.getLowerRightCorner().setY(lowerRight.getY());
			frame.getLowerRightCorner().setZ(lowerRight.getZ());

			readRowDouble3(frame.getLowerLeftCorner());

			frame.setExtents(readRowLong());
			long rowLongValue = readRowLong();
			frame.setTileModeDescriptor((short)rowLongValue);

			// subtract the bytes already consumed by the header fields above
			frame.setBinaryDataLength2(frame.getBinaryDataLength2() - (int)((getOffset() - offset) / 8L));
		}

		int binaryDataLength = frame.getBinaryDataLength2();
		// The payload must fit in the bits that remain: with 2000 bits left, at most 250 bytes are
		// allowed, and a negative length computed after the header subtraction is rejected as
		// well.
		if (binaryDataLength < 0 || binaryDataLength > (getBitArray().getLength() - getOffset()) / 8L)
		{
			return false;
		}

		frame.setBinaryData(new byte[binaryDataLength]);
		for (int i = 0; i < frame.getBinaryDataLength2(); i++)
		{
			// The payload is read one raw char per byte.
			frame.getBinaryData()[i] = readRowChar();
		}

		readTrailingData();
		return true;
	}

	@Override
	public String readText()
	{
		return readVersionedText();
	}

	protected void readShadowMode()
	{
	}

	protected void readTrailingData()
	{
	}
}
