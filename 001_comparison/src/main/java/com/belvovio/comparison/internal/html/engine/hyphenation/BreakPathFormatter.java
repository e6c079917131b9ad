/*
 * Renders the text with a hyphen inserted at each of the first count break offsets, which must be
 * ascending positions within the text.
 */
package com.belvovio.comparison.internal.html.engine.hyphenation;

import com.belvovio.comparison.internal.html.engine.runtime.system.StringUtils;
import com.belvovio.comparison.internal.html.engine.runtime.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.html.engine.strings.StringSlicer;

public class BreakPathFormatter {
    private int[] breaks;
    private String text;
    private int count;

    @Override
    public String toString() {
        // For the text example with breaks 2 and 4 and a count of 2, the loop appends ex- and am-,
        // then the tail ple, giving ex-am-ple. With a count of 0, the text is returned whole.
        CssStringBuilder builder = new CssStringBuilder();
        int last = 0;
        for (int i = 0; i < count; i++) {
            builder.append(StringUtils.concat(StringSlicer.slice(text, last, breaks[i]), "-"));
            last = breaks[i];
        }
        builder.append(StringUtils.substringFrom(text, last));
        return builder.toString();
    }
}
