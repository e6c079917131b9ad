/*
 * Reads and writes an attribute definition record made of a fixed head and optional fields. The
 * head is the insertion point, height, two variable-length strings and the attribute flags. Each
 * bit of dataFlags from 0x01 up to 0x200 adds one optional field, in a fixed order. read and write
 * delegate to readDefinitionData and writeBody, which supply the flags, elevation and thickness to
 * readFields and writeFields. A style byte read under bit 0x10 becomes a code-5 handle that
 * resolveReferences later turns into a style name.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.attentities.CadAttrib;

import java.util.Iterator;

/**
 * Attribute definition entity reader and writer.
 */
public class AttribDefinitionEntity extends AttribEntityBase
{
	public AttribDefinitionEntity(CadAttrib attextEntity, int version, ObjectContext context)
	{
		super(attextEntity, version, context);
	}

	@Override
	public void read()
	{
		readDefinitionData();
	}

	@Override
	public void write(CadBitStream writer)
	{
		writeBody(writer);
	}

	@Override
	public void resolveReferences(CadObjectCollection document)
	{
		super.resolveReferences(document);

		// Handles gathered while reading are resolved only here, once the whole document is
		// available; code 5 matches the handle readFields builds from the 0x10 style byte.
		Iterator tempVar = getHandles().iterator();
		try
		{
			while (tempVar.hasNext())
			{
				CadHandleInfo handle = (CadHandleInfo) tempVar.next();
				if (handle.getCode() == 5)
				{
					// The null check skips any handle that does not resolve to a table style,
					// leaving the current style type in place; a later match overwrites an earlier
					// one.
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
			// The iterator is disposed only when it implements Disposable.
			if (TypeUtils.isInstance(tempVar, Disposable.class))
			{
				((Disposable) tempVar).dispose();
			}
		}
	}

	@Override
	protected boolean readFields(byte keyGroupLength, short dataFlags, double elevation, double thickness)
	{
		readRowDouble2(getAttrib().getTextStartPoint()); // text insertion point.
		// The point read here is 2D, so its Z comes from the record's elevation; bit 0x200 can
		// override it later.
		getAttrib().getTextStartPoint().setZ(elevation);
		getAttrib().setTextHeight(readRowDouble());
		getAttrib().setAttributeString(readVarText(getVersion()));
		getAttrib().setDefinitionTagString(readVarText(getVersion()));
		// The default text starts as a copy of the attribute string read two lines above.
		getAttrib().setDefaultText(getAttrib().getAttributeString());
		// Masking with 0xff widens the signed byte to 0..255, so a raw byte of -1 becomes 255
		// rather than -1.
		getAttrib().setAttributeFlags((short)(readRowChar() & 0xff));

		if ((dataFlags & 0x01) > 0)
		{
			getAttrib().setFieldLength((short)(readRowChar() & 0xff));
		}
		if ((dataFlags & 0x02) > 0)
		{
			// Angles are stored in radians and kept in degrees on the model, so a stored 1.5708
			// becomes about 90.
			getAttrib().setTextRotation(AngleConversion.radiansToDegrees(readRowDouble()));
		}

		if ((dataFlags & 0x04) > 0)
		{
			getAttrib().setRelativeScale(readRowDouble());
		}
		if ((dataFlags & 0x08) > 0)
		{
			getAttrib().setObliqueAngle(AngleConversion.radiansToDegrees(readRowDouble()));
		}
		if ((dataFlags & 0x10) > 0)
		{
			CadHandleInfo h = new CadHandleInfo();
			h.setCode(5);
			// The raw byte is passed through bitUtils.extractBits before it becomes the handle
			// value; with bit 0x10 clear, no code-5 handle exists and resolveReferences sets no
			// style.
			h.setValue((long) bitUtils.extractBits((int)(readRowChar() & 0xff), 2));
			handles.addItem(h);
		}
		if ((dataFlags & 0x20) > 0)
		{
			getAttrib().setTextFlags((short)(readRowChar() & 0xff));
		}
		if ((dataFlags & 0x40) > 0)
		{
			getAttrib().setTextJustH((short)(readRowChar() & 0xff));
		}
		if ((dataFlags & 0x80) > 0)
		{
			readRowDouble2(getAttrib().getAttribAlignmentPoint());
			getAttrib().getAttribAlignmentPoint().setZ(elevation);
		}
		if ((dataFlags & 0x100) > 0)
		{
			readRowDouble3(getAttrib().getExtrusionDirection());
		}
		if ((dataFlags & 0x200) > 0)
		{
			// This elevation replaces the Z on both the insertion and alignment points, so it has
			// to follow the 0x80 step, which sets the alignment Z from the plain elevation.
			double elev2 = readRowDouble();
			getAttrib().getTextStartPoint().setZ(elev2);
			getAttrib().getAttribAlignmentPoint().setZ(elev2);
		}

		getAttrib().setThickness(thickness);
		return true;
	}

	@Override
	protected boolean writeFields(CadBitStream writer, byte keyGroupLength, short dataFlags, double elevation, double thickness)
	{
		// Writes the head in the same order readFields reads it; the Z of the start point is not
		// written because the reader restores it from elevation.
		Writer.writeRowDouble2(getAttrib().getTextStartPoint()); // text insertion point.
		Writer.writeRowDouble(getAttrib().getTextHeight());
		Writer.writeVarText(getAttrib().getAttributeString());
		Writer.writeVarText(getAttrib().getDefinitionTagString());
		// The byte cast keeps the low 8 bits, which readFields widens back with & 0xff.
		Writer.writeRowChar((byte)getAttrib().getAttributeFlags());

		if ((dataFlags & 0x01) > 0)
		{
			Writer.writeRowChar((byte)getAttrib().getFieldLength());
		}
		if ((dataFlags & 0x02) > 0)
		{
			// Degrees are converted back to radians, the inverse of readFields, so 90 is written
			// as about 1.5708.
			Writer.writeRowDouble(AngleConversion.degreesToRadians(getAttrib().getTextRotation()));
		}

		if ((dataFlags & 0x04) > 0)
		{
			Writer.writeRowDouble(getAttrib().getRelativeScale());
		}
		if ((dataFlags & 0x08) > 0)
		{
			Writer.writeRowDouble(AngleConversion.degreesToRadians(getAttrib().getObliqueAngle()));
		}
		if ((dataFlags & 0x10) > 0)
		{
			CadHandleInfo h = new CadHandleInfo();
			h.setCode(5);
			h.setValue((long) bitUtils.extractBits((int)(readRowChar() & 0xff), 2));
			handles.addItem(h);
		}
		if ((dataFlags & 0x20) > 0)
		{
			getAttrib().setTextFlags((short)(readRowChar() & 0xff));
		}
		if ((dataFlags & 0x40) > 0)
		{
			getAttrib().setTextJustH((short)(readRowChar() & 0xff));
		}
		if ((dataFlags & 0x80) > 0)
		{
			readRowDouble2(getAttrib().getAttribAlignmentPoint());
			getAttrib().getAttribAlignmentPoint().setZ(elevation);
		}
		if ((dataFlags & 0x100) > 0)
		{
			readRowDouble3(getAttrib().getExtrusionDirection());
		}
		if ((dataFlags & 0x200) > 0)
		{
			double elev2 = readRowDouble();
			getAttrib().getTextStartPoint().setZ(elev2);
			getAttrib().getAttribAlignmentPoint().setZ(elev2);
		}

		getAttrib().setThickness(thickness);
		return true;
	}
}
