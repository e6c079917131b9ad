/*
 * Renders a template text by splitting it into plain runs and matches. Plain runs are encoded by
 * placing a fixed delimiter before every character, and the joined result goes through the given
 * DateTime's apply. formatText is the entry point, and encodeText hands the per-character encoding
 * to interleaveDelimiter.
 */
package com.belvovio.comparison.internal.layout5;

class TextFormatter {
    private static final String delimiter = StringExtensions.fromBytes(new byte[] { -87 });

    // Puts the delimiter in front of every character of the text.
    private static String interleaveDelimiter(String text) {
        com.belvovio.comparison.internal.layout5.common.text.builder.impl.TextBuilder buffer = new com.belvovio.comparison.internal.layout5.common.text.builder.impl.TextBuilder();
        for (int i = 0; i < text.length(); i++) {
            buffer.appendText(delimiter).appendChar(text.charAt(i));
        }
        return buffer.toString();
    }

    /**
     * Matches are handled in a fixed order of checks. A name is appended unencoded. Otherwise an
     * extra is given index1 and index2 as its range, and its rendering with the format's provider
     * is encoded. Failing both, the label is appended unencoded. The handler always returns true.
     */
    static String formatText(final com.belvovio.comparison.internal.layout5.common.Defaults.DateTime format, final String text,
                             final int index1, final int index2) {
        final com.belvovio.comparison.internal.layout5.common.text.builder.impl.TextBuilder buffer = new com.belvovio.comparison.internal.layout5.common.text.builder.impl.TextBuilder();
        TextSplitter splitter = new TextSplitter(2, new TextSplitter.TextHandler() {
            @Override
            public void onText(String text) {
                buffer.appendText(encodeText(text));
            }
        }, new TextSplitter.MatchHandler() {
            @Override
            public boolean onMatch(ItemSpec match) {
                if (match.getName() != null) {
                    buffer.appendText(match.getName());
                } else if (match.getExtra() != null) {
                    match.getExtra().setRange(index1, index2);
                    buffer.appendText(encodeText(match.getExtra().render(format.getProvider())));
                } else {
                    buffer.appendText(match.getLabel());
                }
                return true;
            }
        });
        splitter.split(text);
        return format.apply(buffer.toString());
    }

    /**
     * For "ab" the result is the delimiter, 'a', the delimiter, 'b'.
     */
    static String encodeText(String text) {
        return interleaveDelimiter(text);
    }
}
