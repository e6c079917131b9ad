/*
 * Wraps a type reference held as text. Parsing strips an optional prefix and bracketed wrapper,
 * then tries to read the name with a StreamReader and falls back to a reader that only echoes the
 * text. toText turns the parsed form back into a string, or gives null when nothing has been
 * parsed.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StreamReader;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

/**
 Specifies and contains a reference to a type.
 */
class TypeReference extends ValueBase {
	/**
	 * This form parses nothing, so toText returns null until parse is called.
	 */
	public TypeReference() {
		super(typeKind);
	}

	public TypeReference(ValueContext _values, String encodedValue) {
		super(typeKind, _values);
		parse(encodedValue);
	}

	@Override
	protected void parse(String encodedValue) {
		String typeText = extractTypeName(encodedValue);
		try {
			parsedType = new StreamReader(typeText, 0);
		} catch (Exception tex) {
			parsedType = new FallbackReference(typeText, 0);
		}
	}

	/**
	 Converts to serializable text representation of the type reference.
	 */
	@Override
	protected String toText() {
		if (parsedType == null) {
			return null;
		}
		return parsedType.toString();
	}

	private String extractTypeName(String value) {
		if (StringUtils.isNullOrEmpty(value)) {
			return value;
		}

		String prefix = StringDecoder.decode(new byte[] {});
		int prefixPos = StringUtils.indexOf(value, prefix, (short) 5);
		if (prefixPos >= 0) {
			String typeNameWithoutPrefix = StringUtils.substringFrom(value, prefixPos + prefix.length());
			if (StringUtils.areEqual(StringDecoder.decode(new byte[] {}), typeNameWithoutPrefix)) {
				return typeNameWithoutPrefix;
			} else {
				if (StringUtils.matches(typeNameWithoutPrefix, StringDecoder.decode(new byte[] {}))) {
					return typeNameWithoutPrefix;
				}
				// Keep only the part between the first '<' and '>' after the prefix.
				int k0 = StringUtils.indexOf(typeNameWithoutPrefix, "<", (short) 5);
				if (k0 >= 0) {
					int k = StringUtils.indexOf(typeNameWithoutPrefix, ">", (short) 5);
					if (k >= 0) {
						// The substring uses k0+1 as the start and k-(k0+1) as the length. For a
						// remainder "List<Foo>", k0 is 4 and k is 8, so the start is 5 and the
						// length 3, giving "Foo", which is returned with the prefix put back in
						// front.
						return StringUtils.concat(new String[] { prefix, StringUtils.substring(typeNameWithoutPrefix, k0 + 1, k - (k0 + 1)) });
					}
				}
			}
		}
		return value;
	}

	/**
	 Fallback reference to a type. Returns just what was tried to be parsed.
	 */
	class FallbackReference extends StreamReader {

		public FallbackReference(String typeText, int flags) {
			super("", flags);
			this.typeText = typeText;
		}

		private final String typeText;

		@Override
		public String getName() {
			return this.typeText;
		}

		@Override
		public String toString() {
			return this.typeText;
		}
	}

	private StreamReader parsedType;
}
