/*
 * Holds a text and an alternate text with read access only; toString returns the primary text, so
 * it yields null while that text is unset.
 */
package com.belvovio.comparison.internal.mail;

public class LocalizedText {
    private String text;
    private String alternateText;
    private static final String THIRD_KEY = StringDecoder.decode(new byte[] {});

    private static final String FIRST_KEY = StringDecoder.decode(new byte[] {});

    private static final String SECOND_KEY = StringDecoder.decode(new byte[] {});

    public final String getText() {
        return text;
    }

    final String getAlternateText() {
        return alternateText;
    }

    @Override
    public String toString() {
        return getText();
    }
}
