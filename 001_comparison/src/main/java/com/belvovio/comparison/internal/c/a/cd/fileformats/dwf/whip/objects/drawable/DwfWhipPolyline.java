/*
 * Represents a polyline and reads it from opcode type 0 only, choosing by the first character of
 * the opcode name. Two fixed-count forms read exactly two starting points and then refine them
 * with readPoints. The character from HandleParser.intToChar(12) reads them as 16-bit points, and
 * 'l' reads them as 32-bit points. 'L' takes its two points from a box. 'P', 'p' and the character
 * from intToChar(16) reuse the counted, 32-bit and 16-bit routines of the parent. Unlike the
 * polygon, 'P' needs no enabled fill.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable;

import com.belvovio.comparison.internal.c.a.cd.f.dwfconvert.PolygonConverter;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.internal.converters.DrawableConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipLogicalBox;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipLogicalPoint;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;

/**
 * <p>This WHIP drawable object represents a polyline, a series of connected
 * vectors.
 *
 * @see DwfWhipPolygon
 */
@CadSerializable
public class DwfWhipPolyline extends DwfWhipPointSet
{
    /**
	 * <p>Always true for a polyline.
	 */
	@Override
	public boolean isClosed()
	{
		return true;
	}
	/**
	 * <p>Creates the converter used to read this polyline.
	 *
	 * @return The new converter.
	 */
	@Override
	public DrawableConverter createReader()
	{
		return new PolygonConverter(false);
	}
	/**
	 * <p>Reads the information specific to this DwfWhipDrawable object, or a variant
	 * of it, from the stream.
	 *
	 * @param parser The parser object that has encoded the opcode for this sequence.
	 * @param reader The reader object currently processing the stream.
	 */
	@Override
	public void read(DwfWhipOpcodeParser parser, DwfWhipReader2 reader)
	{
		super.read(parser, reader);
		switch (parser.getOpcodeType())
        {
		case 0:
			{
				char opcodeName = parser.getOpcodeName().charAt(0);
				if (opcodeName == HandleParser.intToChar(12))
				{
					// Two starting points are appended, then readPoints replaces every stored
					// point, including any already present, with a value read relative to it.
					DwfWhipLogicalPoint[] bulkPoints = reader.readPoints(2, 16);
					for (final DwfWhipLogicalPoint bulkPoint :  bulkPoints)
					{
						this.points.addItem(bulkPoint);
					}

					setMaterialized(true);

					this.readPoints(reader);
				}
				else if (opcodeName == 'L')
				{
					// The box corners become the two points as read, with no relative pass, and
					// are appended as min then max.
					DwfWhipLogicalBox box = reader.readBox();
					this.points.addItem(box.getMin());
					this.points.addItem(box.getMax());
				}
				else if (opcodeName == 'l')
				{
					DwfWhipLogicalPoint[] bulkPoints = reader.readPoints(2, 32);
					for (final DwfWhipLogicalPoint bulkPoint :  bulkPoints)
					{
						this.points.addItem(bulkPoint);
					}

					setMaterialized(true);

					this.readPoints(reader);
				}
				else if (opcodeName == 'P')
				{
					// Counted absolute points; no fill check is made for a polyline.
					super.readPointsCounted(reader);
				}
				else if (opcodeName == 'p')
				{
					super.readPoints32(reader);
				}
				else if (opcodeName == HandleParser.intToChar(16))
				{
					readPoints16(reader);
				}
				else
				{
					// Unknown characters throw, so the object is marked materialized only for a
					// handled form.
					throw new ParseException2("Operate is not valid for this object");
				}

				setMaterialized(true);
				break;
			}
		default:
			{
				throw new ParseException2("Operate is not valid for this object");
			}
        }
	}
	/**
	 * <p>Creates a copy of this DwfWhipDrawable object and all of its owned
	 * subobjects.
	 *
	 * @return A copy of the object.
	 */
	@Override
	public DwfWhipDrawable copy()
	{
		DwfWhipPolyline dwfWhipPolyline = new DwfWhipPolyline();
		this.fillClone(dwfWhipPolyline);
		return dwfWhipPolyline;
	}
}
