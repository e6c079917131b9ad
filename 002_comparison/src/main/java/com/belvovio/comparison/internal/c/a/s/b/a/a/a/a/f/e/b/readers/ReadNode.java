/*
 * Reads a draw record as a fixed sequence: a brush header, then fourteen ints and floats in the
 * order shown, then subrecords whose counts come from two of those fields.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.ShortConverter;
import com.belvovio.comparison.internal.emf.model.EmfDrawRecord;
import com.belvovio.comparison.internal.emf.model.EmfFloatArrayRecord;
import com.belvovio.comparison.internal.c.a.s.b.c.d.StreamReader;

public class ReadNode {
	public static EmfDrawRecord readNode(StreamReader reader) {
		EmfDrawRecord object = new EmfDrawRecord();
		object.setHeader(BrushHeaderReader.readBrushHeader(reader));
		object.setTimestamp(reader.readInt());
		// This field and the pen index are read as full ints and narrowed through ShortConverter,
		// so each still consumes four bytes.
		object.setSrcHeight(ShortConverter.toShort(reader.readInt()));
		object.setDstHeight(reader.readInt());
		object.setDstY(reader.readInt());
		object.setSrcX(reader.readInt());
		object.setPenIndex(ShortConverter.toShort(reader.readInt()));
		object.setSrcY(reader.readFloat());
		object.setSrcWidth(reader.readInt());
		object.setDstX(reader.readFloat());
		object.setScaleX(reader.readFloat());
		object.setAngle(reader.readFloat());
		object.setColor(reader.readInt());
		object.setRop(reader.readInt());
		object.setDstWidth(reader.readInt());

		// Must run after rop and dstWidth are set, because ReadSubrecords takes its counts from
		// those two fields.
		ReadSubrecords subreader = new ReadSubrecords(object);
		EmfFloatArrayRecord subrecords = subreader.readSubrecords(reader);

		object.setPath(subrecords);
		return object;
	}
}
