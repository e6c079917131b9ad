/*
 * Reads JSON-like values from a TextReader one character at a time: strings, integers, booleans,
 * arrays and objects. Each reader also accepts a case-insensitive four-letter word starting with n
 * that matches a decoded keyword, and that word yields a null or default result. The pushedBack
 * field is the one shared lookahead. nextNonWhitespace and readString consume it first, while
 * readInteger and readArray put a character back into it, so calls on one instance must follow
 * stream order. readArray and readObject parse only the brackets and separators and hand each
 * element or field to a callback that must read the value itself; readStringMap and
 * readStringArray supply such callbacks.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.FunctionDelegate;
import com.belvovio.comparison.internal.mail.enumsupport.ValueConsumer;
import com.belvovio.comparison.internal.mail.enumsupport.collections.ArrayBuilder;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.mail.enumsupport.io.TextReader;
import com.belvovio.comparison.internal.mail.runtime.interop.BitMask;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString;
import com.belvovio.comparison.internal.mail.runtime.system.CharClassifier;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.runtime.text.ParamBuilder;

class JsonReader {
	// character read ahead and handed back to the next read
	protected Character pushedBack;

	public final void readString(TextReader reader, String[] result) {
		// result[0] stays null unless a closing quote is reached. If the stream ends before that,
		// even in the middle of a string, the method simply returns without throwing.
		result[0] = null;
		ParamBuilder sb = new ParamBuilder();
		char[] buffer = new char[4];
		boolean inQuotes = false, inEscape = false;
		while (true) {
			char ch;
			// A pushed-back character is copied into buffer[0] so the rest of the loop treats it
			// like a character just read.
			if (this.pushedBack != null) {
				ch = this.pushedBack.charValue();
				buffer[0] = ch;
				this.pushedBack = null;
			} else {
				if (reader.read(buffer, 0, 1) == 0)
					break;

				ch = buffer[0];
			}
			// Before the opening quote, whitespace is skipped, a quote starts the string, an
			// n-word ends the call with a null result, and any other character throws.
			if (!inQuotes) {
				if (!CharClassifier.isWhitespace(ch)) {
					switch (ch) {
					case '"':
						inQuotes = true;
						continue;
					case 'N':
					case 'n':
						if (reader.read(buffer, 0, 3) != 3)
							throw new ParseException2("Unexpected end of stream");
						// The next three characters are joined onto the first to form a
						// four-letter word. For example, 'n' followed by "abc" gives "nabc", which
						// fails the keyword comparison and throws.
						String word = "" + ch + buffer[0] + buffer[1] + buffer[2];
						if (StringDecoder.decode(new byte[] {})
								.equals(StringUtils.toLower(word)))
							return;
						throw new ParseException2(StringUtils.format("Unexpected data has been read: '{0}'",
								new Object[] { word }));
					default:
						throw new ParseException2(StringUtils.format("Unexpected data has been read: '{0}'",
								new Object[] { BitMask.box(ch) }));
					}
				}
			} else if (inEscape) {
				switch (ch) {
				case 'f':
					sb.appendString("\f");
					break;
				case 'b':
					sb.appendString("\b");
					break;
				case '\\':
					sb.appendString("\\");
					break;
				case 'r':
					sb.appendString("\r");
					break;
				case 'n':
					sb.appendString("\n");
					break;
				case 't':
					sb.appendString("\t");
					break;
				case '"':
					sb.appendString("\"");
					break;
				case 'u':
					if (reader.read(buffer, 0, 4) != 4)
						throw new ParseException2("Unexpected end of stream");
					sb.appendChar(BytesToString.toChar(Integer.valueOf(BytesToString
							.parseInt("" + buffer[0] + buffer[1] + buffer[2] + buffer[3], 16))));
					break;
				default:
					// Unknown escapes keep the character itself, so \/ yields /.
					sb.appendChar(ch);
					break;
				}
				// An escape covers only the one character after the backslash.
				inEscape = false;
			} else {
				switch (ch) {
				case '\\':
					inEscape = true;
					continue;
				case '"':
					result[0] = sb.toString();
					return;
				}
				// Any character other than a backslash or quote, including raw control characters,
				// is copied unchanged.
				sb.appendChar(ch);
			}
		}
	}

	/**
	 * Wraps readInteger and turns its null result (the n-word) into 0.
	 */
	public final void readInt(TextReader reader, int[] result) {
		Integer[] scratch1 = new Integer[] { null };
		readInteger(reader, scratch1);
		if (scratch1[0] == null)
			result[0] = 0;
		else
			result[0] = scratch1[0];
	}

	/**
	 * Collects signs, points, exponent letters and digits in any order until a delimiter appears.
	 * Whether the collected text is a valid number is left to parseInteger.
	 */
	public final void readInteger(TextReader reader, Integer[] result) {
		result[0] = null;
		ParamBuilder sb = new ParamBuilder();
		char[] buffer = new char[4];
		while (true) {
			// Whitespace is skipped before every character, so "1 2," collects "12".
			char ch = nextNonWhitespace(reader);
			switch (ch) {
			case 'N':
			case 'n':
				if (reader.read(buffer, 0, 3) != 3)
					throw new ParseException2("Unexpected end of stream");
				String word = "" + ch + buffer[0] + buffer[1] + buffer[2];
				if (StringDecoder.decode(new byte[] {})
						.equals(StringUtils.toLower(word)))
					return;
				throw new ParseException2(StringUtils.format("Unexpected data has been read: '{0}'",
						new Object[] { word }));
			case '+':
			case '-':
			case '.':
				sb.appendChar(ch);
				break;
			case 'e':
			case 'E':
				sb.appendChar(ch);
				break;
			case ',':
			case ':':
			case ']':
			case '}':
				// A delimiter ends the number and is pushed back for the enclosing array or object
				// loop. For example, "42," gives 42 and leaves ',' in pushedBack. If the stream
				// ends before any delimiter, nextNonWhitespace throws.
				result[0] = BytesToString.parseInteger(sb.toString());
				pushedBack = ch;
				return;
			default:
				if (!CharClassifier.isDigit(ch))
					throw new ParseException2(StringUtils.format("Unexpected data has been read: '{0}'",
							new Object[] { BitMask.box(ch) }));
				sb.appendChar(ch);
				break;
			}
		}
	}

	/**
	 * Wraps readBooleanValue and maps the n-word's null result to false.
	 */
	public final void readBoolean(TextReader reader, boolean[] result) {
		Boolean[] scratch1 = new Boolean[] { null };
		readBooleanValue(reader, scratch1);
		if (scratch1[0] == null)
			result[0] = false;
		else
			result[0] = scratch1[0];
	}

	/**
	 * Dispatches on the first non-whitespace letter and then reads the rest of a fixed-length
	 * word: four more characters after f, three after n or t. The word is compared
	 * case-insensitively with a decoded keyword. Unlike readInteger, nothing is pushed back
	 * afterwards.
	 */
	public final void readBooleanValue(TextReader reader, Boolean[] result) {
		result[0] = null;
		char[] buffer = new char[5];
		char ch = nextNonWhitespace(reader);
		switch (ch) {
		case 'F':
		case 'f':
			if (reader.read(buffer, 0, 4) < 4)
				throw new ParseException2("Unexpected end of stream");
			String word = "" + ch + buffer[0] + buffer[1] + buffer[2] + buffer[3];
			if (StringDecoder.decode(new byte[] {})
					.equals(StringUtils.toLower(word))) {
				result[0] = false;
				return;
			}
			throw new ParseException2(StringUtils.format("Unexpected data has been read: '{0}'",
					new Object[] { word }));
		case 'N':
		case 'n':
			if (reader.read(buffer, 0, 3) != 3)
				throw new ParseException2("Unexpected end of stream");
			String word2 = "" + ch + buffer[0] + buffer[1] + buffer[2];
			if (StringDecoder.decode(new byte[] {}).equals(StringUtils.toLower(word2)))
				return;
			throw new ParseException2(StringUtils.format("Unexpected data has been read: '{0}'",
					new Object[] { word2 }));
		case 'T':
		case 't':
			if (reader.read(buffer, 0, 3) != 3)
				throw new ParseException2("Unexpected end of stream");
			String word3 = "" + ch + buffer[0] + buffer[1] + buffer[2];
			if (StringDecoder.decode(new byte[] {}).equals(StringUtils.toLower(word3))) {
				result[0] = true;
				return;
			}
			throw new ParseException2(StringUtils.format("Unexpected data has been read: '{0}'",
					new Object[] { word3 }));
		default:
			throw new ParseException2(StringUtils.format("Unexpected data has been read: '{0}'",
					new Object[] { BitMask.box(ch) }));
		}
	}

	/**
	 * A pending pushed-back character is returned as is, even if it is whitespace, and cleared.
	 * Otherwise characters are read until one is not whitespace, and end of stream throws.
	 */
	public final char nextNonWhitespace(TextReader reader) {
		Preconditions.checkNotNull(reader, StringDecoder.decode(new byte[] {}));
		if (pushedBack != null) {
			char ch = pushedBack.charValue();
			pushedBack = null;
			return ch;
		}
		char[] scratch = new char[1];
		while (true) {
			if (reader.read(scratch, 0, 1) == 0)
				throw new ParseException2("Unexpected end of stream");
			if (!CharClassifier.isWhitespace(scratch[0]))
				break;
		}
		return scratch[0];
	}

	public final void readStringMap(TextReader reader, Dictionary2<String, String> map) {
		final Dictionary2<String, String> targetMap = map;
		final TextReader sourceReader = reader;
		readObject(sourceReader, new FunctionDelegate() {
			// Each field value is read as a string and added under its field name, with duplicate
			// names passed to addItem as they come. Returning true lets readObject continue to the
			// end of the object.
			public boolean handleField(String fieldName) {
				String[] scratch1 = new String[] { null };
				readString(sourceReader, scratch1);
				targetMap.addItem(fieldName, scratch1[0]);
				return true;
			}

			@Override
			public boolean invoke(Object p0) {
				return handleField((String) p0);
			}
		});
	}

	public final void readStringArray(TextReader reader, String[][] result) {
		// Element values read as the n-word come back null and are dropped, so they never reach
		// the resulting String[].
		final ArrayBuilder[] sb = new ArrayBuilder[] { new ArrayBuilder() };
		final TextReader sourceReader = reader;

		readArray(sourceReader, new ValueConsumer() {
			public void handleItem(Integer index) {
				String[] s = new String[] { null };
				readString(sourceReader, s);
				if (s[0] != null)
					sb[0].addItem(s[0]);
			}

			@Override
			public void invoke(Object p0) {
				handleItem((Integer) p0);
			}
		});

		result[0] = BitMask.cast(sb[0].toArray(BitMask.typeOf(String.class)), String[].class);
	}

	public final void readArray(TextReader reader, ValueConsumer<Integer> result) {
		char ch = nextNonWhitespace(reader);
		char[] buffer = new char[4];
		switch (ch) {
		case 'N':
		case 'n':
			if (reader.read(buffer, 0, 3) != 3)
				throw new ParseException2("Unexpected end of stream");
			String word = "" + ch + buffer[0] + buffer[1] + buffer[2];
			if (StringDecoder.decode(new byte[] {}).equals(StringUtils.toLower(word)))
				return;
			throw new ParseException2(StringUtils.format("Unexpected data has been read: '{0}'",
					new Object[] { word }));
		case '[':
			int i = 0;
			while (true) {
				char ch2 = nextNonWhitespace(reader);

				// The peeked character is pushed back so the callback reads its element from the
				// first character. Only ']' skips the callback, which makes "[]" an empty array:
				// the pushed-back bracket is read again just below and ends the loop.
				pushedBack = ch2;
				if (ch2 != ']') {
					// The index counts elements from 0 and is passed to the callback.
					result.invoke(i++);
				}
				// After each element the next character must be ',' or ']'; anything else throws.
				ch2 = nextNonWhitespace(reader);
				switch (ch2) {
				case ',':
					break;
				case ']':
					return;
				default:
					throw new ParseException2(StringUtils.format("Unexpected data has been read: '{0}'",
							new Object[] { BitMask.box(ch2) }));
				}
			}
		default:
			throw new ParseException2(StringUtils.format("Unexpected data has been read: '{0}'",
					new Object[] { BitMask.box(ch) }));
		}
	}

	public final void readObject(TextReader reader, FunctionDelegate<String> result) {
		char ch = nextNonWhitespace(reader);
		char[] buffer = new char[4];
		switch (ch) {
		case 'N':
		case 'n':
			if (reader.read(buffer, 0, 3) != 3)
				throw new ParseException2("Unexpected end of stream");
			String word = "" + ch + buffer[0] + buffer[1] + buffer[2];
			if (StringDecoder.decode(new byte[] {}).equals(StringUtils.toLower(word)))
				return;
			throw new ParseException2(StringUtils.format("Unexpected data has been read: '{0}'",
					new Object[] { word }));
		case '{':
			while (true) {
				String[] scratch1 = new String[] { null };
				// Field names are read with readString. An unquoted name throws there, and an
				// n-word leaves null, which is rejected just below as an empty name.
				readString(reader, scratch1);
				String key = scratch1[0];
				if (StringUtils.isNullOrEmpty(key) == true) {
					throw new ParseException2("Field name is empty");
				}
				char ch2 = nextNonWhitespace(reader);
				if (ch2 != ':') {
					throw new ParseException2(StringUtils.format("Unexpected data has been read: '{0}'",
							new Object[] { BitMask.box(ch2) }));
				}

				// The callback must read the field's value. If it returns false, the method stops
				// at once and leaves the rest of the object unread in the stream.
				if (!result.invoke(key)) {
					return;
				}

				// After each value the next character must be ',' or '}'.
				ch2 = nextNonWhitespace(reader);
				switch (ch2) {
				case ',':
					break;
				case '}':
					return;
				default:
					throw new ParseException2(StringUtils.format("Unexpected data has been read: '{0}'",
							new Object[] { BitMask.box(ch2) }));
				}
			}
		default:
			throw new ParseException2(StringUtils.format("Unexpected data has been read: '{0}'",
					new Object[] { BitMask.box(ch) }));
		}
	}
}
