/*
 * Appends lines of JSON-like text to a ParamBuilder. Each line may be preceded by a decoded
 * separator and is written through a format string built around the number level*2 plus the text
 * length. writeBlock writes an opening line, lets a callback write the nested content at level +
 * 1, then writes a closing line. The property writers build a name/value pair from a decoded
 * format, escaping string values, and pass the pair to writeLine.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.enumsupport.ValueConsumer;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.runtime.text.ParamBuilder;

class JsonWriter {
	public final void writeBlock(ParamBuilder builder, int level, String tag, String property,
			ValueConsumer<Integer> map) {
		writeBlock(builder, level, true, tag, property, map);
	}

	public final void writeBlock(ParamBuilder builder, int level, boolean includeComma, String tag, String property,
			ValueConsumer<Integer> map) {
		// includeComma decides whether the decoded separator goes before the line. The overloads
		// without that parameter always pass true.
		if (includeComma)
			builder.appendString(StringDecoder.decode(new byte[] {}));
		// For example, level 2 with the tag "items" puts 4 + 5 = 9 into the opening format string.
		// The closing line uses the same prefix length with the property text's length.
		int prefixLength = (level * 2);

		builder.appendFormat(
				StringUtils.concat(new String[] { StringDecoder.decode(new byte[] {}),
						IntFormatter.format(prefixLength + tag.length()),
						StringDecoder.decode(new byte[] {}) }),
				tag);

		// The callback receives only the deeper level, so it has to reach a builder by its own
		// means to write the nested lines between the opening and closing lines.
		map.invoke(level + 1);

		builder.appendFormat(StringUtils.concat(new String[] {
				StringDecoder.decode(new byte[] {}),
				IntFormatter.format(prefixLength + property.length()), "}" }), property);
	}

	public final void writeLine(ParamBuilder builder, int level, boolean includeComma, String line) {
		if (includeComma) {
			builder.appendString(StringDecoder.decode(new byte[] {}));
		}
		// For example, level 1 with the line "abc" builds the format from a decoded prefix, "5"
		// and "}".
		builder.appendFormat(StringUtils.concat(new String[] { StringDecoder.decode(new byte[] {}),
				IntFormatter.format((level * 2) + line.length()), "}" }), line);
	}

	public final void writeProperty(ParamBuilder builder, int level, String name, String value) {
		this.writeProperty(builder, level, true, name, value);
	}

	public final void writeProperty(ParamBuilder builder, int level, boolean includeComma, String name, String value) {
		String pair;
		// A null value uses a separate format that takes only the name, so no escaping is done.
		if (value == null) {
			pair = StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { name });
		} else {
			ParamBuilder sb = new ParamBuilder();
			char ch;
			// Each of form feed, backslash, carriage return, newline, tab and double quote is
			// replaced by a decoded string. All other characters are copied unchanged.
			for (int i = 0; i < value.length(); i++) {
				ch = value.charAt(i);
				switch (ch) {
				case '\f':
					sb.appendString(StringDecoder.decode(new byte[] {}));
					break;
				case '\\':
					sb.appendString(StringDecoder.decode(new byte[] {}));
					break;
				case '\r':
					sb.appendString(StringDecoder.decode(new byte[] {}));
					break;
				case '\n':
					sb.appendString(StringDecoder.decode(new byte[] {}));
					break;
				case '\t':
					sb.appendString(StringDecoder.decode(new byte[] {}));
					break;
				case '"':
					sb.appendString(StringDecoder.decode(new byte[] {}));
					break;
				default:
					sb.appendChar(ch);
					break;
				}
			}
			pair = StringUtils.format(StringDecoder.decode(new byte[] {}),
					new Object[] { name, sb });
		}
		writeLine(builder, level, includeComma, pair);
	}

	public final void writeBooleanProperty(ParamBuilder builder, int level, String name, boolean value) {
		writeBooleanProperty(builder, level, true, name, value);
	}

	public final void writeBooleanProperty(ParamBuilder builder, int level, boolean includeComma, String name,
			boolean value) {
		// The boolean is boxed into the format arguments, so its text comes from the formatter.
		String pair = StringUtils.format(StringDecoder.decode(new byte[] {}),
				new Object[] { name, value });
		writeLine(builder, level, includeComma, pair);
	}

	public final void writeIntProperty(ParamBuilder builder, int level, String name, int value) {
		this.writeIntProperty(builder, level, true, name, value);
	}

	public final void writeIntProperty(ParamBuilder builder, int level, boolean includeComma, String name, int value) {
		String pair = StringUtils.format(StringDecoder.decode(new byte[] {}),
				new Object[] { name, value });
		writeLine(builder, level, includeComma, pair);
	}
}
