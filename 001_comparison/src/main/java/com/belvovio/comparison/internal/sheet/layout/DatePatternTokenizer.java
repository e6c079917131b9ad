/*
 * Converts one date or time pattern letter per call, the one at position, between two letter sets.
 * translateExcelCode turns letters such as N, P, é and ó into d, m, y and h. translateJavaCode
 * turns d, h, s and y into n, ó, m and é, and reads m as month or minutes. Each case first copies
 * pending text into dest, appends the converted or escaped letter and sets status.tokenKind. It
 * then returns minus the index after the consumed letters, minus one. Only translateJavaCode keeps
 * state, in hourSeen, which carries across calls.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.port.system.StringExtensions;

class DatePatternTokenizer extends PatternTokenizerBase {
	// Set by an hour or second letter and cleared by a day or year letter; a month letter read
	// while it is set is read as minutes.
	private boolean hourSeen = false;

	/**
	 * Characters not listed go to PatternTokens.copyLiteral, whose result is returned as is; this
	 * method never reads or changes hourSeen.
	 */
	@Override
	public int translateExcelCode(char[] format, int position, int formatLength,
	                              int processed, StringBuilder dest, TokenState status) {
		switch (format[position]) {
			case 'D':
			case 'S':
			case 'Y':
			case 'd':
			case 's':
			case 'y':
				// these letters are literals here and get escaped
				if (processed < position) dest.append(format, processed, position - processed);
				dest.append('\\');
				dest.append(format[position]);
				status.tokenKind = 48;
				// A letter at index 3 returns -5, that is, minus the next index (4) minus one.
				return -position - 2;
			case 'H':
			case 'h':
				if (processed < position) dest.append(format, processed, position - processed);
				dest.append('M');
				status.tokenKind = 18;
				return -position - 2;
			case 'M':
			case 'm':
				if (processed < position) dest.append(format, processed, position - processed);
				dest.append('s');
				status.tokenKind = 27;
				return -position - 2;
			case 'N':
			case 'n':
				if (processed < position) dest.append(format, processed, position - processed);
				dest.append('d');
				status.tokenKind = 19;
				return -position - 2;
			case 'P':
			case 'p':
				if (processed < position) dest.append(format, processed, position - processed);
				dest.append('m');
				status.tokenKind = 26;
				return -position - 2;
			case '\u00e9':
				if (processed < position) dest.append(format, processed, position - processed);
				dest.append('y');
				status.tokenKind = 17;
				return -position - 2;
			case '\u00f3':
				if (processed < position) dest.append(format, processed, position - processed);
				dest.append('h');
				status.tokenKind = 25;
				return -position - 2;
			default:
				return PatternTokens.copyLiteral(format, position, formatLength, processed, dest);
		}
	}

	/**
	 * hourSeen persists across calls on this instance, so an hour or seconds letter changes how a
	 * later month letter is read unless a day or year letter comes between.
	 */
	@Override
	public int translateJavaCode(char[] format, int position, int formatLength,
	                             int processed, StringBuilder dest, TokenState status) {
		switch (format[position]) {
			case 'D':
			case 'd':
				hourSeen = false;
				if (processed < position) dest.append(format, processed, position - processed);
				dest.append('n');
				status.tokenKind = 19;
				return -position - 2;
			case 'H':
			case 'h':
				hourSeen = true;
				if (processed < position) dest.append(format, processed, position - processed);
				dest.append('\u00f3');
				status.tokenKind = 25;
				return -position - 2;
			case 'M':
			case 'm': {
				if (processed < position) dest.append(format, processed, position - processed);
				final int start = position;
				position++;
				// (c | 0x20) == 109 matches both 'M' and 'm', so the run spans mixed case and
				// position ends one past it.
				for (; position < formatLength && (format[position] | 0x20) == 109; position++) { }
				int currentPatternLength = position - start;
				// Runs of three or more are always written as that many 'h' letters without
				// touching hourSeen: "MMMM" gives "hhhh".
				if (currentPatternLength > 2) {
					dest.append(StringExtensions.repeat('h', currentPatternLength));
					status.tokenKind = 18;
					// position already points past the run, so minus one keeps the same encoding:
					// "mmm" at index 0 returns -4.
					return -position - 1;
				}
				// month ('h') unless it follows an hour or precedes seconds, then minutes ('p')
				int targetLetter = 104;
				status.tokenKind = 18;
				if (!hourSeen) {
					// Scans ahead and stops at a day, hour or year letter, which keeps month, or
					// at a seconds letter, which makes it minutes; all other characters are
					// skipped, so "mm:ss" gives "pp" and "MM/dd" gives "hh".
					int ix = position;
					while (ix < formatLength) {
						switch (format[ix]) {
							case 'D':
							case 'H':
							case 'Y':
							case 'd':
							case 'h':
							case 'y':
								break;
							case 'S':
							case 's':
								targetLetter = 112;
								status.tokenKind = 26;
								hourSeen = false;
								break;
							default:
								ix++;
								continue;
						}
						break;
					}
				} else {
					// After an hour or seconds letter, as in "HH:mm", the run is minutes; clearing
					// hourSeen makes the next run be judged again.
					targetLetter = 112;
					status.tokenKind = 26;
					hourSeen = false;
				}
				dest.append((char) targetLetter);
				// A run of one or two letters yields the same number of target letters.
				if (currentPatternLength > 1) dest.append((char) targetLetter);
				return -position - 1;
			}
			case 'N':
			case 'P':
			case 'n':
			case 'p':
			case '\u00e9':
			case '\u00f3':
				// these letters are literals here and get escaped
				if (processed < position) dest.append(format, processed, position - processed);
				dest.append('\\');
				dest.append(format[position]);
				status.tokenKind = 48;
				return -position - 2;
			case 'S':
			case 's':
				// Seconds also set hourSeen, so in "ss mm" the later run is read as minutes.
				hourSeen = true;
				if (processed < position) dest.append(format, processed, position - processed);
				dest.append('m');
				status.tokenKind = 27;
				return -position - 2;
			case 'Y':
			case 'y':
				hourSeen = false;
				if (processed < position) dest.append(format, processed, position - processed);
				dest.append('\u00e9');
				status.tokenKind = 17;
				return -position - 2;
			default:
				return PatternTokens.copyLiteral(format, position, formatLength, processed, dest);
		}
	}
}
