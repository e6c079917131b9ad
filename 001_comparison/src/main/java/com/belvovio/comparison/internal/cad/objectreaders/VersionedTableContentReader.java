/*
 * Table-content reader whose readFieldData wraps the value in extra attributes: attribute 93
 * before it, and attributes 94, 300 and 302 after it. TableContentReaderV2 builds on it.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.cad.engine.impl.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadTableContent;
import com.belvovio.comparison.internal.vendor.cad.engine.fileformats.cad.cadobjects.field.CadFieldData;

/*
 * Table content reader whose field data carries additional attributes.
 */
class VersionedTableContentReader extends TableContentReader {
	public VersionedTableContentReader(CadTableContent tableContent, int offset, ObjectContext context) {
		super(tableContent, offset, context);
	}

	/// <summary>
	/// Read FieldData
	/// </summary>
	/// <returns>Return Field data containing fieldData</returns>
	@Override
	protected CadFieldData readFieldData() {

		CadFieldData fieldData = new CadFieldData();
		
		fieldData.setAttribute93(readBitLong());
		fieldData.setFieldValueDataType(readBitLong());
		
		// condition is required for avoid exception value can't be null'in this block
		if (null != fieldData.getAttribute93()) {
			// The value is read only when bit 0 of attribute 93 is clear. A value of 6 reads the
			// typed value, while 7 goes straight to attribute 94.
			if ((fieldData.getAttribute93() & 1) != 1) {
				switch (fieldData.getFieldValueDataType()) {
				case 0:
				case 1:
					fieldData.setLongValue(readBitLong());
					break;
				case 2:
					fieldData.setDoubleValue(readBitDouble());
					break;
				case 4:
					// The length counts bytes and is decoded as half that many characters. The
					// offset then moves 8 bits per byte: 10 bytes advance 80 bits, or 96 when
					// decodeText reports -1.
					short textLength = readBitShort();
					if (textLength > 0) {
						byte[] buffer = CadBitPacker.readBytes(this.getBitArray(), offset, textLength);
						int[] oldDataPosition = { 0 };
						fieldData.setAttribute001(CadBitPacker.decodeText(buffer, textLength / 2, this.getVersion().getCodePage(), oldDataPosition));
						if (oldDataPosition[0] == -1) {
							textLength += 2;
						}
						offset += 8 * textLength;
					}
					break;
				case 8:
					int objectCount = readBitLong();
					setOffset(getOffset() + (objectCount * 8));
					break;
				case 512:
					objectCount = readBitLong();
					setOffset(getOffset() + (objectCount * 8));
					break;
				}
			}
		}

		// These trailing attributes are read whatever attribute 93 holds.
		fieldData.setAttribute94(readBitLong());
		fieldData.setAttribute300(readText());
		fieldData.setAttribute302(readText());

		return fieldData;
	}
}
