/*
 * Reads and writes an attribute text record that has no flag byte, so every field is present in a
 * fixed order. Coordinates are raw doubles and the remaining values are bit doubles. Angles are
 * converted between radians in the stream and degrees on the model, and the elevation is skipped
 * on read and written as 0.0.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.attentities.CadAttrib;

/**
 * Attribute text reader and writer using bit-double fields throughout.
 */
public class AttribTextR13Entity extends AttribEntityBase
{
	public AttribTextR13Entity(CadAttrib attrib, int version, ObjectContext context)
	{
		super(attrib, version, context);
	}

	@Override
	protected void readRecord()
	{
		// Elevation is consumed but not stored; writeRecord emits 0.0 in its place.
		readBitDouble(); // elevation
		getAttrib().getTextStartPoint().setX(readRowDouble()); // insertion point
		getAttrib().getTextStartPoint().setY(readRowDouble());
		// Unlike AttribTextEntity, the alignment point is present here even when it is zero.
		getAttrib().getAttribAlignmentPoint().setX(readRowDouble());
		getAttrib().getAttribAlignmentPoint().setY(readRowDouble());

		// ECS
		readBitDouble3(getAttrib().getExtrusionDirection());
		getAttrib().setThickness(readBitDouble());

		// rotation angles
		getAttrib().setObliqueAngle(AngleConversion.radiansToDegrees(readBitDouble()));
		// The oblique angle comes before the rotation; a stored 0.5236 becomes about 30 degrees.
		getAttrib().setTextRotation(AngleConversion.radiansToDegrees(readBitDouble()));

		// text height
		getAttrib().setTextHeight(readBitDouble());

		// relative scale
		getAttrib().setRelativeScale(readBitDouble());

		// text content
		getAttrib().setDefaultText(readText());

		// flags
		getAttrib().setTextFlags(readBitShort());

		// The horizontal and vertical justification follow the text flags, both as bit shorts.
		getAttrib().setTextJustH(readBitShort());
		getAttrib().setTextJustV(readBitShort());
	}

	@Override
	protected void writeRecord()
	{
		// Fills the elevation slot with 0.0, the value readRecord reads and discards.
		Writer.writeBitDoubleDefault(0.0);

		Writer.writeRowDouble(getAttrib().getTextStartPoint().getX());
		Writer.writeRowDouble(getAttrib().getTextStartPoint().getY());
		Writer.writeRowDouble(getAttrib().getAttribAlignmentPoint().getX());
		Writer.writeRowDouble(getAttrib().getAttribAlignmentPoint().getY());

		// ECS
		Writer.writeBitDouble3(getAttrib().getExtrusionDirection());
		Writer.writeBitDoubleDefault(getAttrib().getThickness());

		// rotation angles
		Writer.writeBitDoubleDefault(AngleConversion.degreesToRadians(getAttrib().getObliqueAngle()));
		// Degrees go back to radians, the inverse of readRecord, so a 90-degree rotation is
		// written as about 1.5708.
		Writer.writeBitDoubleDefault(AngleConversion.degreesToRadians(getAttrib().getTextRotation()));

		// text height
		Writer.writeBitDoubleDefault(getAttrib().getTextHeight());

		// relative scale
		Writer.writeBitDoubleDefault(getAttrib().getRelativeScale());

		// text content
		writeText(getAttrib().getDefaultText());

		// flags
		Writer.writeBitShort(getAttrib().getTextFlags());

		Writer.writeBitShort(getAttrib().getTextJustH());
		Writer.writeBitShort(getAttrib().getTextJustV());
	}
}
