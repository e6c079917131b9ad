/*
 * Reads tagged fields from a MessageReader until field number 0. It stores field 1 in
 * modifiedTicks, field 2 in createdTicks and field 3 in nestedValue, and skips any other field.
 */
package com.belvovio.comparison.internal.sheet.layout;

class ExtendedRecord {
	long createdTicks;
	long modifiedTicks;
	NestedValue nestedValue;

	void mergeFrom(MessageReader reader) {
		reader.begin();
		for (FieldTag tag = reader.readTag(); ; tag = reader.readTag()) {
			switch (tag.fieldNumber) {
			case 0:
				return;
			default:
				reader.skip(tag.wireType);
				break;
			case 1:
				modifiedTicks = reader.readInt64();
				break;
			case 2:
				createdTicks = reader.readInt64();
				break;
			case 3:
				nestedValue = NestedValue.read(reader);
				break;
			}
		}
	}
}
