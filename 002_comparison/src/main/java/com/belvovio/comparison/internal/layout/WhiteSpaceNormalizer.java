/*
 * Applies a white-space mode to text, then replaces every dollar sign with a fixed marker in all
 * modes, including the pass-through ones.
 */
package com.belvovio.comparison.internal.layout;

/**
 * The CSS white space normalizer.
 */
public final class WhiteSpaceNormalizer
{
	public static String normalizeWhiteSpace(String value, int mode,
			boolean isContent)
	{
		switch (mode)
		{
			case 0:
			case 4:
				// Modes 0 and 4 collapse any white-space run into one space and trim when
				// isContent: " a", a newline, a tab and " b " become "a b".
				value = com.belvovio.comparison.internal.platform.runtime.port.system.regex.Regex.replace(value, "[\\s\\r\\n\\t]+", " ");
				if (isContent)
				{
					value = com.belvovio.comparison.internal.platform.runtime.port.system.lang.base.Strings.trim(value);
				}
				break;
			case 1:
			case 3:
				break;
			case 2:
				// Mode 2 collapses only spaces and tabs, so line breaks survive.
				value = com.belvovio.comparison.internal.platform.runtime.port.system.regex.Regex.replace(value, "[ \\t]+", " ");
				break;
			default:
				throw new com.belvovio.comparison.internal.platform.runtime.port.system.lang.base.ArgumentOutOfRangeException("whiteSpaceType");

		}
		return com.belvovio.comparison.internal.platform.runtime.port.system.lang.base.Strings.replace(value, "$", "#$UNICODE(36)");
	}

}
