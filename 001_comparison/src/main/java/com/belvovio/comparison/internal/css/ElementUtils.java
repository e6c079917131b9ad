/*
 * Writes typed records to a RenderTargetHelper, using a default SourceFont for text. Fixed-size
 * records are a type, a length, then the value: writeIntRecord emits length 4 and writeShortRecord
 * emits length 2. Text records are a type followed by the encoded byte count and the bytes. The
 * remaining methods write single pieces with no header.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.RenderTargetHelper;
import com.belvovio.comparison.internal.crypto.internal.SourceFont;

public final class ElementUtils {

    private ElementUtils() {

    }

	private RenderTargetHelper target;
	private SourceFont font;

	ElementUtils(RenderTargetHelper vmeStream, SourceFont font) {
		this.target = vmeStream;
		this.font = font;
	}

	final SourceFont getFont() {
		return font;
	}

	final void writeIntRecord(short recordType, int value) throws Exception {
		target.writeRecordType(recordType);
		target.writeInt(4);
		target.writeInt(value);
	}

	final void writeInt(int value) throws Exception {
		target.writeInt(value);
	}

	final void writeShortRecord(short recordType, short value) throws Exception {
		target.writeRecordType(recordType);
		target.writeInt(2);
		target.writeShort(value);
	}

	/**
	 * Writes the type and a zero short with no length field, unlike the fixed-size records.
	 */
	final void writeEmptyShort(short recordType) throws Exception {
		target.writeRecordType(recordType);
		target.writeShort((short) 0);
	}

	final void writeType(short recordType) throws Exception {
		target.writeRecordType(recordType);
	}

	final void writeVarInt(int value) throws Exception {
		target.writeVarInt(value);
	}

	final void writeBytes(byte[] value) throws Exception {
		target.writeBytes(value);
	}

	final void writeTypedString(short recordType, SourceFont segFont, String str) throws Exception {
		target.writeRecordType(recordType);
		writeTextBody(segFont, str);
	}

	final void writeStringRecord(short recordType, String str) throws Exception {
		writeTypedString(recordType, font, str);
	}

	/**
	 * A null string is written as zero bytes, so the record still carries length 0. For a value
	 * the font encodes to 5 bytes, 5 is written and then those bytes.
	 */
	private void writeTextBody(SourceFont vmeFont, String value) throws Exception {
		byte[] buffer = value != null ? vmeFont.encode(value) : new byte[0];
		target.writeInt(buffer.length);
		target.writeBytes(buffer);
	}

	final void writeTextValue(String str) throws Exception {
		writeTextBody(font, str);
	}
}
