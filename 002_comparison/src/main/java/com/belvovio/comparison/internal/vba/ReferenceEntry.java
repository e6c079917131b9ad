/*
 * Reads and writes one reference entry: a name decoded with the code page and ended by a single
 * zero byte, followed by a value ended by a zero pair. The value is collected in two-byte units,
 * so its bytes are always taken in pairs. write emits the same layout: the name, one zero byte,
 * the value, and two zero bytes.
 */
package com.belvovio.comparison.internal.vba;

import com.belvovio.comparison.internal.ported.office.document.collections.generic.ItemList;
import com.belvovio.comparison.internal.ported.office.document.system.core.ArrayHelper;
import com.belvovio.comparison.internal.ported.office.document.system.core.io.DataWriter;
import com.belvovio.comparison.internal.ported.office.document.system.core.io.SetFontNameOp;
import com.belvovio.comparison.internal.ported.office.document.system.core.text.EmptyRecord;
import com.belvovio.comparison.internal.ported.office.document.system.helpers.BitOps;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

class ReferenceEntry extends Token
{
	private final int codePage;
	private String name;
	private String value;

	public ReferenceEntry(int codePage)
	{
		this.codePage = codePage;
	}

	@Override
    void read(SetFontNameOp reader)
	{
        // The name runs up to the first zero byte and is decoded with the entry's code page.
        this.name = TextDecoder.decodeWithCodePage(StreamReaders.readUntilByte(reader, (byte)0), this.codePage);
        ItemList<Object> chars = new ItemList<Object>();
        // Collect two-byte units up to the terminator.
		byte[] unit = reader.readBytes(2);
		// Only a unit with both bytes zero ends the value; for example, the unit 0x41 0x00 is
		// kept, while 0x00 0x00 stops the loop.
		while ((unit[0] != 0) || (unit[1] != 0))
		{
            // Each unit is boxed into the list and later converted back to a byte array before
            // decoding.
            chars.addRange(ArrayHelper.asCollection(ChecksumFormat.boxBytes(unit)));
			unit = reader.readBytes(2);
		}

        // The value is decoded with EmptyRecord.getInstance() rather than the code page.
        this.value = TextDecoder.decode(ChecksumFormat.toByteArray(chars), EmptyRecord.getInstance());
	}

	@Override
    void write(DataWriter writer)
	{
        StringWriters.writeText(writer, this.name, this.codePage);
		writer.writeByte(BitOps.toByte(0, 9));
        // The value is written without a length, followed by the two zero bytes that end it when
        // read.
        StringWriters.writeText(writer, this.value, EmptyRecord.getInstance());
		writer.writeByte(BitOps.toByte(0, 9));
		writer.writeByte(BitOps.toByte(0, 9));
	}
}
