/*
 * Wraps a text field and converts it to a StringValue by formatting the text into a pattern from
 * StringDecoder.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

/**
 * Represents a text value.
 * <p/>
 */
public class TextValue {
	private TextValue() {
    }

    final StringValue toStringValue() {
        return new StringValue(StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] {text}));
    }

    private String text;
}
