/*
 * Holds nine package-wide string constants, each decoded once when the class is first loaded.
 */
package com.belvovio.comparison.internal.c.a.e;

class CalendarKeywords {
	/**
	 * Each field gets its own decode call, run in declaration order during class initialization,
	 * so all nine are set before other code can read any of them.
	 */
	static final String keyword1 = StringDecoder.decode(new byte[]{});
	static final String keyword2 = StringDecoder.decode(new byte[]{});
	static final String keyword3 = StringDecoder.decode(new byte[]{});
	static final String keyword4 = StringDecoder.decode(new byte[]{});
	static final String keyword5 = StringDecoder.decode(new byte[]{});
	static final String keyword6 = StringDecoder.decode(new byte[]{});
	static final String keyword7 = StringDecoder.decode(new byte[]{});
	static final String keyword8 = StringDecoder.decode(new byte[]{});
	static final String keyword9 = StringDecoder.decode(new byte[]{});
}
