/*
 * Builds a record of type 2098 holding a fixed style name after a 4-byte prefix. Its data is 8
 * bytes plus two per character, 50 for this 21-character name.
 */
package com.belvovio.comparison.internal.sheet.layout;

class StyleNameRecord extends RecordBase {
	
	StyleNameRecord() throws Exception {
		final String styleName = "TimeSlicerStyleLight1";
		
		recordType = 2098;
		int cb = 4;
		if (styleName != null) cb += 4 + 2 * styleName.length();
		data = new byte[cb];
		int offset = 4;
		if (styleName != null) {
			ByteWriter.writeString(data, offset, styleName);
		}
	}
}
