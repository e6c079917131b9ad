/*
 * Value of STRING_TYPE that parses text into a StreamReader and formats it back, keeping the
 * cleaned text when parsing fails.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StreamReader;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.ported.runtime.core.impl.regex.RegexBuilder;
import com.belvovio.comparison.internal.ported.runtime.core.impl.regex.RegexMatch;

class StringValue extends ValueBase {
	private String fallbackText = null;
	private StreamReader parsedValue;

	public StringValue() {
		super(STRING_TYPE);
	}

	public StringValue(String value) {
		super(STRING_TYPE);
		parseValue(value);
	}

	public StringValue(ElementContext context, String value) {
		super(STRING_TYPE, context);
		parseValue(value);
	}

	@Override
	protected void parseValue(String val) {
		String parsedValue = val;
		// When the input is not valid for StreamReader, a regex match may extract a substring to
		// parse instead; without a match the original text is kept.
		if(!StreamReader.isValid(val, 0)) {
			RegexMatch match = RegexBuilder.match(val, StringDecoder.decode(new byte[]{}), 66);
			if (match.isSuccess())
				parsedValue = match.value();
		}

		// Two replacement passes clean the text before parsing, and single quotes are then removed
		// from the result.
		String text = StringUtils.replace(parsedValue,StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
		text = StringUtils.replace(text,StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
		try {
			// A RuntimeException from the StreamReader constructor leaves parsedValue null and
			// stores the same quote-stripped text as the fallback.
			this.parsedValue = new StreamReader(StringUtils.replace(text, "'", StringUtils.EMPTY), 0);
		} catch (RuntimeException ex) {
			// keep the raw text when it cannot be parsed
			this.fallbackText = StringUtils.replace(text, "'", StringUtils.EMPTY);
		}
	}

	@Override
	protected String formatValue() {
		// With nothing parsed, the fallback text is returned, or StringUtils.EMPTY when no value
		// was ever set, as after the no-argument constructor.
		if (parsedValue == null)
			return this.fallbackText == null ? StringUtils.EMPTY : this.fallbackText;

		try {
			// If toString throws a RuntimeException, toPlainString is used as the second form.
			return parsedValue.toString();
		} catch (RuntimeException ex) {
			return parsedValue.toPlainString();
		}
	}
}
