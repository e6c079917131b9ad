/*
 * Extends the field writer by filling its hooks. Each data set gets attribute 93 before its value
 * and attribute 94 plus texts 300 and 302 after it, with null integers written as 0. String values
 * are written as length-prefixed byte runs.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.field.CadField;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.field.CadFieldData;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;

public class FieldWriterExtended extends FieldWriter
{

	public FieldWriterExtended(CadBitStream buffer, CadField field, ObjectContext context)
	{
		super(buffer, field, context);
	}

	@Override
	protected void writeDataHeader(CadFieldData cadFieldData)
	{
		Integer attribute093 = cadFieldData.getAttribute93();
		writeInt((null == attribute093) ? 0 : attribute093);
	}

	@Override
	protected void writeDataAttributes(CadFieldData cadFieldData)
	{
		Integer attribute094 = cadFieldData.getAttribute94();
		writeInt((null == attribute094) ? 0 : attribute094);
		writeText(cadFieldData.getAttribute300());
		writeText(cadFieldData.getAttribute302());
	}

	@Override
	protected void writeStringValue(String attribute001)
	{
		// The string is turned into bytes using the stream's encoding. For example, 3 bytes give a
		// written length of 5, followed by the 3 bytes and two zeros.
		byte[] unicodeStringValueBuf = CadBitPacker.getBytes(attribute001, stream.getEncoding());

		// length includes the two terminating zero bytes
		writeShortValue((short)(unicodeStringValueBuf.length + 2));
		for (byte i : unicodeStringValueBuf)
		{
			writeByte(i);
		}
		writeByte((byte)0);
		writeByte((byte)0);
	}

}
