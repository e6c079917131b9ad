package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.c.a.n.internal.am.I;

/**
 * Defines the file formats of a document.
 */
public final class FileFormat extends I {
	static {
		// Maps each name to its numeric value; Document's default file format of 1 is OneNote2010.
		register(new I.e(FileFormat.class, Integer.class) {
			{
				a("Unknown", 0L);
				a("OneNote2010", 1L);
				a("OneNoteOnline", 2L);
			}
		});
	}

	private FileFormat() {
	}
}
