/*
 * Holds a run format and a paragraph format for one style level; read and write handle the run
 * format first and then the paragraph format, and size adds the byte counts of both.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.formats.slides.ppt.system.lang.io.BinaryReader;
import com.belvovio.comparison.internal.formats.slides.ppt.system.lang.io.BinaryWriter;

public class StyleLevelEntry {
	private final RunFormat format = new RunFormat();
	private final ParagraphFormat paragraphFormat = new ParagraphFormat();

	public RunFormat getFormat() {
		return format;
	}

	void read(BinaryReader reader) {
		format.read(reader);
		paragraphFormat.read(reader);
	}

	void write(BinaryWriter writer) {
		format.write(writer);
		paragraphFormat.write(writer);
	}

	int size() {
		int size = 0;

		size += format.getSize();
		size += paragraphFormat.size();

		return size;
	}
}
