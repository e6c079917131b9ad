// Stand-in for the imaging engine's composite formatting
// (internal.core.media.imaging.internal.text.StringFormatter), which stands nowhere in the tree:
// handed on to the runtime's StringUtil.format ({index} items).
package com.belvovio.comparison.internal.core.media.imaging.internal.text;

import com.belvovio.comparison.internal.runtime.StringUtil;

public final class StringFormatter {
    private StringFormatter() {
    }

    public static String format(String format, Object[] args) {
        return StringUtil.format(format, args);
    }
}
