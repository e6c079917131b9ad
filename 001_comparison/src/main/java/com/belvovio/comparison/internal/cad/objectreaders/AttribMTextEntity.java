/*
 * Extends the string-table attribute reader with an optional embedded multiline text block,
 * selected by a leading byte. A byte of 1 means there is no block, and the inherited body follows
 * directly. Any other value builds a CadMText: its common entity header, geometry, text and
 * background settings are parsed, then a counted byte block is skipped before the inherited body.
 * Writing emits 1 when the attribute has no multi text and 2 otherwise, followed by the block and
 * an empty trailing count. The static helpers work on whichever entity's stream they are given, so
 * readMText and writeMText must keep the same field order.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.EncodedColor;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadValueCodec;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMText;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.attentities.CadAttrib;

/**
 * Attribute entity reader and writer with embedded MTEXT data.
 */
public class AttribMTextEntity extends AttribBaseEntity
{
	public AttribMTextEntity(CadAttrib attrib, int version, ObjectContext context)
	{
		super(attrib, version, context);
	}

	@Override
	protected void readMTextBody()
	{
		// The marker is masked to 0..255 before the test, so only a value of 1 skips the block;
		// any other value, including the 2 from writeMTextBody, reads it.
		if (((int) readRowChar() & 0xff) == 1)
		{
			super.readMTextBody();
			return;
		}
		CadMText mtext = new CadMText();
		// The CadMText is attached before it is filled, so when readMText returns early the
		// attribute still holds the partly read object, and skipMTextData still runs.
		attrib.setMultiText(mtext);
		readMText(mtext, this);
		skipMTextData(this);
		super.readMTextBody();
	}

	@Override
	protected void writeMTextBody(CadBitStream writer)
	{
		// Null multi text writes 1, so readMTextBody will skip the block; otherwise 2 is written.
		byte flag = (byte)(attrib.getMultiText() == null ? 1 : 2);
		Writer.writeRowChar(flag);
		if (((int) flag & 0xff) == 1)
		{
			super.writeMTextBody(writer);
			return;
		}
		writeMText(writer, attrib.getMultiText(), this);
		writeMTextEnd(writer, this);
		super.writeMTextBody(writer);
	}

	static void readMText(CadMText mtextEntity, CadEntity MTextObj)
	{
		MTextObj.readBitBit();
		MTextObj.readBitLong();
		MTextObj.getCommonDataReader().readXDicMissingFlag();
		MTextObj.getCommonDataReader().readBinaryDataFlag();
		// The by-layer linetype result is passed on to readLinetypeFlags below, so these header
		// reads must stay in this order.
		boolean isRotation30 = MTextObj.getCommonDataReader().readByLayerLinetypeFlag();
		MTextObj.getCommonDataReader().readNoLinksFlag();
		EncodedColor color = MTextObj.readEncColor();
		// An encoded color carries either a true color value or an index, and only the one present
		// is stored.
		if (color.hasColorValue())
		{
			mtextEntity.setColorValue(color.getColorValue());
		}
		else
		{
			mtextEntity.setColorId((short)color.getColorIndex());
		}

		double mtextLineScale = MTextObj.readBitDouble();
		MTextObj.getCommonDataReader().readLinetypeFlags(isRotation30);
		MTextObj.getCommonDataReader().readPlotStyleFlags();
		MTextObj.getCommonDataReader().readMaterialAndVisualStyleFlags();
		short plotStyle = MTextObj.readBitShort();
		// A value above 60 ends the block here, leaving line weight, geometry and text unread;
		// writeMText writes 61 for an invisible text to match. Any other nonzero value is folded
		// to 1, so 5 becomes 1.
		if (plotStyle > 60)
		{
			return;
		}

		if (plotStyle != 0)
		{
			plotStyle = 1;
		}

		byte mtextLinewidth = MTextObj.getCommonDataReader().readLineWeight();
		mtextEntity.setLineScale(mtextLineScale);
		// Masking with 0xff widens the signed line-weight byte to 0..255 before normalizeCode maps
		// it.
		mtextEntity.setLineWeight(CadValueCodec.normalizeCode((short) (mtextLinewidth & 0xff)));
		mtextEntity.setVisible(plotStyle);
		MTextObj.readBitDouble3(mtextEntity.getInsertionPoint());
		MTextObj.readBitDouble3(mtextEntity.getExtrusionDirection());
		MTextObj.readBitDouble3(mtextEntity.getDirectionVector());
		mtextEntity.setReferenceRectangleWidth(MTextObj.readBitDouble());
		// This double, and the two after the drawing direction, are read only to keep the stream
		// aligned; writeMText writes 0.0 in their places.
		MTextObj.readBitDouble();
		mtextEntity.setInitialTextHeight(MTextObj.readBitDouble());
		mtextEntity.setAttachmentPoint(MTextObj.readBitShort());
		mtextEntity.setDrawingDirection(MTextObj.readBitShort());
		MTextObj.readBitDouble();
		MTextObj.readBitDouble();
		mtextEntity.setText(MTextObj.readText());
		mtextEntity.setLineSpacingStyle(MTextObj.readBitShort());
		mtextEntity.setSpacingFactor(MTextObj.readBitDouble());
		MTextObj.readBit();
		mtextEntity.setBackgroundFillSetting(MTextObj.readBitLong());
		// Background data follows only when bit 0x01 or 0x02 of the fill setting is set: a setting
		// of 3 reads scale, color and transparency, while 4 reads none of them.
		if ((int)(mtextEntity.getBackgroundFillSetting()&0xffffffff & 0x01&0xffff) == 0x01 || (((int)(mtextEntity.getBackgroundFillSetting()&0xffffffff & 0x02&0xffff) == 0x02)))
		{
			mtextEntity.setFillBoxScale(MTextObj.readBitDouble());
			mtextEntity.setFillColor(MTextObj.readCmColor());
			mtextEntity.setBackgroundTransparency(MTextObj.readBitLong());
		}

		MTextBackgroundEntity.readAnnotativeColumns(mtextEntity, MTextObj);
	}

	static void writeMText(CadBitStream writer, CadMText mtextEntity, CadEntity MTextObj)
	{
		// A fixed header of zero values and cleared flags is written before the color.
		MTextObj.Writer.writeRowChar((short) 0);
		MTextObj.Writer.writeBitLong(0);
		MTextObj.getCommonDataWriter().writeXDicMissingFlag(false);
		MTextObj.getCommonDataWriter().writeBinaryDataFlag(false);
		boolean isRotation30 = false;
		MTextObj.getCommonDataWriter().writeByLayerLinetypeFlag(isRotation30);
		MTextObj.getCommonDataWriter().writeNoLinksFlag(false);
		// The color goes out as a true color when getColorValue is non-null, and otherwise as the
		// index with a value of 0.
		MTextObj.Writer.writeEncColor(mtextEntity.getColorId(), (mtextEntity.getColorValue() != null ? mtextEntity.getColorValue()
				.intValue() : 0), mtextEntity.getColorValue() != null);
		double mtextLineScale = mtextEntity.getLineScale();
		MTextObj.Writer.writeBitDoubleDefault(mtextLineScale);
		MTextObj.getCommonDataWriter().writeLinetypeFlags(isRotation30, (byte) 0);
		MTextObj.getCommonDataWriter().writePlotStyleFlags((byte) 0);
		MTextObj.getCommonDataWriter().writeMaterialAndVisualStyleFlags(0, (byte) 0, false, false, false);

		// Visibility 0 becomes 61 and any other value becomes 1; since 61 is above 60, the writer
		// stops after this short, so an invisible multi text carries no geometry or text.
		short plotStyle = mtextEntity.getVisible();

		if (plotStyle == 0)
		{
			plotStyle = 61;
		}
		else if (plotStyle != 0)
		{
			plotStyle = 1;
		}
		MTextObj.Writer.writeBitShort(plotStyle);

		if (plotStyle > 60)
		{
			return;
		}

		byte mtextLinewidth = CadValueCodec.toByteCode(mtextEntity.getLineWeight());
		MTextObj.getCommonDataWriter().writeLineWeight(mtextLinewidth);
		MTextObj.Writer.writeBitPoint3D(mtextEntity.getInsertionPoint());
		MTextObj.Writer.writeBitPoint3D(mtextEntity.getExtrusionDirection());
		MTextObj.Writer.writeBitPoint3D(mtextEntity.getDirectionVector());
		MTextObj.Writer.writeBitDoubleDefault(mtextEntity.getReferenceRectangleWidth());
		MTextObj.Writer.writeBitDoubleDefault(0.0);
		MTextObj.Writer.writeBitDoubleDefault(mtextEntity.getInitialTextHeight());
		MTextObj.Writer.writeBitShort((short) mtextEntity.getAttachmentPoint());
		MTextObj.Writer.writeBitShort((short) mtextEntity.getDrawingDirection());
		MTextObj.Writer.writeBitDoubleDefault(0.0);
		MTextObj.Writer.writeBitDoubleDefault(0.0);
		MTextObj.writeText(mtextEntity.getText());
		MTextObj.Writer.writeBitShort((short) mtextEntity.getLineSpacingStyle());
		MTextObj.Writer.writeBitDoubleDefault(mtextEntity.getSpacingFactor());
		MTextObj.Writer.writeBit(false);
		MTextObj.Writer.writeBitLong(mtextEntity.getBackgroundFillSetting());
		// Uses the same bit test as readMText, so background fields are written only for fill bits
		// 0x01 or 0x02; a null scale or transparency is written as 0.
		if ((int) (mtextEntity.getBackgroundFillSetting()&0xffffffff & 0x01&0xffff) == 0x01 || ((int)(mtextEntity.getBackgroundFillSetting()&0xffffffff & 0x02&0xffff) == 0x02))
		{
			MTextObj.Writer.writeBitDoubleDefault(mtextEntity.getFillBoxScale() == null ? 0.0 : mtextEntity.getFillBoxScale().doubleValue());
			MTextObj.Writer.writeCmColor(mtextEntity.getFillColor());
			MTextObj.Writer.writeBitLong(mtextEntity.getBackgroundTransparency() == null ? 0 : mtextEntity.getBackgroundTransparency().intValue());
		}

		MTextBackgroundEntity.readBackgroundFlag(mtextEntity, MTextObj);
	}

	/**
	 * Reads and discards a counted block of raw bytes.
	 */
	static void skipMTextData(CadEntity MTextObj)
	{
		// A count of zero or less means there are no bytes and no trailing short to read.
		short numChars = MTextObj.readBitShort();
		if (numChars <= 0)
		{
			return;
		}

		// For a count of 3, the stream advances by three raw chars and then by one more bit short.
		byte[] data = new byte[numChars];
		for (short i = 0; i < numChars; i++)
		{
			data[i] = MTextObj.readRowChar();
		}

		MTextObj.readBitShort();
	}

	static void writeMTextEnd(CadBitStream writer, CadEntity MTextObj)
	{
		// A zero count hits the early return in skipMTextData, so no trailing short is written.
		MTextObj.Writer.writeBitShort((short) 0); // numChars=0
	}
}
