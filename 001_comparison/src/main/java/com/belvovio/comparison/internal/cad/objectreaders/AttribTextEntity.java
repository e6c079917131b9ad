/*
 * Reads and writes an attribute text record that is compressed by a leading flag byte. Each set
 * bit from 0x01 to 0x80 omits one field from the stream, and a clear bit means the field follows.
 * The insertion point, extrusion, thickness, height and text are present in every record.
 * writeBody sets a bit for each zero-valued field it omits. resolveReferences turns code-5 handles
 * into a style name once the document is loaded.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.attentities.CadAttrib;

import java.util.Iterator;

/**
 * Reads and writes the text data of an attribute.
 */
public class AttribTextEntity extends AttribEntityBase
{
	public AttribTextEntity(CadAttrib attrib, int version, ObjectContext context)
	{
		super(attrib, version, context);
	}

	@Override
	protected void readBody()
	{
		// Unlike the definition record, a set bit here means the field is absent.
		byte dataFlag = readRowChar();
		if (((int) (dataFlag & 0xff) & 0x01) == 0)
		{
			// Elevation is read only to advance the stream and is not stored.
			readRowDouble(); // elevation
		}

		getAttrib().getTextStartPoint().setX(readRowDouble()); // insertion point
		getAttrib().getTextStartPoint().setY(readRowDouble());

		if (((int) (dataFlag & 0xff) & 0x02) == 0)
		{
			// The alignment coordinates are read with the insertion coordinates as their defaults,
			// so the start point must be set first.
			getAttrib().getAttribAlignmentPoint().setX(readBitDoubleDefault(getAttrib().getTextStartPoint().getX()));
			getAttrib().getAttribAlignmentPoint().setY(readBitDoubleDefault(getAttrib().getTextStartPoint().getY()));
		}

		readBitExtrusion(getAttrib().getExtrusionDirection());
		getAttrib().setThickness(readBitThickness());

		if (((int) (dataFlag & 0xff) & 0x04) == 0)
		{
			getAttrib().setObliqueAngle(AngleConversion.radiansToDegrees(readRowDouble()));
		}
		if (((int) (dataFlag & 0xff) & 0x08) == 0)
		{
			getAttrib().setTextRotation(AngleConversion.radiansToDegrees(readRowDouble()));
		}
		getAttrib().setTextHeight(readRowDouble());

		if (((int) (dataFlag & 0xff) & 0x10) == 0)
		{
			getAttrib().setRelativeScale(readRowDouble());
		}

		// Text goes through readText, which AttribBaseEntity redirects to its string table.
		getAttrib().setDefaultText(readText());

		if (((int) (dataFlag & 0xff) & 0x20) == 0)
		{
			getAttrib().setTextFlags(readBitShort());
		}

		if (((int) (dataFlag & 0xff) & 0x40) == 0)
		{
			getAttrib().setTextJustH(readBitShort());
		}

		if (((int) (dataFlag & 0xff) & 0x80) == 0)
		{
			getAttrib().setTextJustV(readBitShort());
		}
	}

	@Override
	protected void writeBody()
	{
		byte dataFlag = 0;
		// Elevation is fixed at 0.0, so bit 0x01 is set on every write and no elevation follows.
		double elevation = 0.0;

		if (elevation == 0.0)
		{
			dataFlag = (byte)((int) (dataFlag & 0xff) | 0x01);
		}
		// The alignment point is omitted when both X and Y are zero: (0, 0) sets 0x02, while (0,
		// 2.5) writes both coordinates.
		if (getAttrib().getAttribAlignmentPoint().getX() == 0 && getAttrib().getAttribAlignmentPoint().getY() == 0.0)
		{
			dataFlag = (byte)((int) (dataFlag & 0xff) | 0x02);
		}
		if (getAttrib().getObliqueAngle() == 0)
		{
			dataFlag = (byte)((int) (dataFlag & 0xff) | 0x04);
		}
		if (getAttrib().getTextRotation() == 0)
		{
			dataFlag = (byte)((int) (dataFlag & 0xff) | 0x08);
		}
		// Each zero value sets its bit. For example, alignment (0, 0), oblique 0, rotation 30,
		// scale 1 and zero flags and justifications give 0x01|0x02|0x04|0x20|0x40|0x80 = 0xE7.
		if (getAttrib().getRelativeScale() == 0.0)
		{
			dataFlag = (byte)((int) (dataFlag & 0xff) | 0x10);
		}
		if (getAttrib().getTextFlags() == 0)
		{
			dataFlag = (byte)((int) (dataFlag & 0xff) | 0x20);
		}
		if (getAttrib().getTextJustH() == 0)
		{
			dataFlag = (byte)((int) (dataFlag & 0xff) | 0x40);
		}
		if (getAttrib().getTextJustV() == 0)
		{
			dataFlag = (byte)((int) (dataFlag & 0xff) | 0x80);
		}

		// The flag byte comes before the fields so that readBody knows which of them to expect.
		Writer.writeRowChar(dataFlag);

		if (((int) (dataFlag & 0xff) & 0x01) == 0)
		{
			Writer.writeRowDouble(elevation);
		}

		Writer.writeRowDouble(getAttrib().getTextStartPoint().getX()); // insertion point
		Writer.writeRowDouble(getAttrib().getTextStartPoint().getY());
		if (((int) (dataFlag & 0xff) & 0x02) == 0)
		{
			Writer.writeBitDoubleDefault(getAttrib().getAttribAlignmentPoint().getX());
			Writer.writeBitDoubleDefault(getAttrib().getAttribAlignmentPoint().getY());
		}

		Writer.writeBitExtrusion(getAttrib().getExtrusionDirection());

		Writer.writeBitThickness(getAttrib().getThickness());

		if (((int) (dataFlag & 0xff) & 0x04) == 0)
		{
			Writer.writeRowDouble(AngleConversion.degreesToRadians(getAttrib().getObliqueAngle()));
		}
		if (((int) (dataFlag & 0xff) & 0x08) == 0)
		{
			Writer.writeRowDouble(AngleConversion.degreesToRadians(getAttrib().getTextRotation()));
		}
		Writer.writeRowDouble(getAttrib().getTextHeight());

		if (((int) (dataFlag & 0xff) & 0x10) == 0)
		{
			Writer.writeRowDouble(getAttrib().getRelativeScale());
		}

		// writeText can be overridden; AttribBaseEntity adds the string to its table instead of
		// writing it inline.
		writeText(getAttrib().getDefaultText());
		if (((int) (dataFlag & 0xff) & 0x20) == 0)
		{
			Writer.writeBitShort(getAttrib().getTextFlags());
		}
		if (((int) (dataFlag & 0xff) & 0x40) == 0)
		{
			Writer.writeBitShort(getAttrib().getTextJustH());
		}
		if (((int) (dataFlag & 0xff) & 0x80) == 0)
		{
			Writer.writeBitShort(getAttrib().getTextJustV());
		}
	}

	@Override
	public void resolveReferences(CadObjectCollection document)
	{
		super.resolveReferences(document);

		// Same lookup as in the definition reader: each code-5 handle that finds a table style
		// sets the style name, and a later match overwrites an earlier one.
		Iterator tempVar = getHandles().iterator();
		try
		{
			while (tempVar.hasNext())
			{
				CadHandleInfo handle = (CadHandleInfo) tempVar.next();
				if (handle.getCode() == 5)
				{
					CadTableStyleObject tableStyle = TypeUtils.tryCast(document.findByHandle(handle.getValue()), CadTableStyleObject.class);
					if (tableStyle != null)
					{
						getAttrib().setStyleType(tableStyle.getStyle().getStyleName());
					}

				}
			}
		}
		finally
		{
			if (TypeUtils.isInstance(tempVar, Disposable.class))
			{
				((Disposable) tempVar).dispose();
			}
		}
	}
}
