/*
 * Serializes the values in the inherited properties view into a ByteStream laid out as fixed-size
 * records. An 8-byte zeroed block comes first. Each value that serializes to non-null data then
 * adds a 4-byte little-endian full type, a flag byte, three zero bytes, and the data padded up to
 * 8 bytes.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.common.lang.Operators;
import com.belvovio.comparison.internal.collections.dictionary.IEnumerable;
import com.belvovio.comparison.internal.mail.system.io.ByteStream;

public class DirectoryWriter extends RecordBase {
	@Override
	protected ByteStream createValueStorage() {
		ByteStream stream = new ByteStream();
		stream.write(new byte[8], 0, 8);

		for (PropertyValue property : (IEnumerable<PropertyValue>) this.properties.getValueView()) {
			byte[] data = this.serializeValue(property);
			// Values that serialize to null are left out entirely, so the record count can be
			// lower than the number of properties.
			if (data == null) {
				continue;
			}
			TagFlags tagFlags = Operators.getAs(property, TagFlags.class);
			if (tagFlags != null) {
				// When the value also implements TagFlags, byte 4 of its serialized data is
				// overwritten with 1 or 4, so that data must be at least 5 bytes long.
				if (tagFlags.hasSignatureRecord()) {
					data[4] = 1;
				} else {
					data[4] = 4;
				}
			}
			stream.write(toLittleEndianBytes(property.getFullType()), 0, 4);
			// The flag byte is 6 for signed values and 2 otherwise.
			if (property.isSigned()) {
				stream.writeByte((byte) 6);
			} else {
				stream.writeByte((byte) 2);
			}

			stream.writeByte((byte) 0);
			stream.writeByte((byte) 0);
			stream.writeByte((byte) 0);
			stream.write(data, 0, data.length);
			// Pads the data up to 8 bytes, so a 6-byte value gets 2 padding bytes and a full
			// record of 16 bytes.
			PaddingWriter.writePadding(stream, 8 - data.length);
		}
		return stream;

	}

	DirectoryWriter(ApiContext properties) {
		super();
		this.properties = properties;
	}

	public DirectoryWriter() {
		super();
	}
}
