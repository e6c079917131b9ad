/*
 * Pulls the address text out of a url token's text.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.runtime.system.core.StringUtils;

public final class UrlValueParser {
    public UrlValueParser() {
    }

    // Strips a url( ... ) wrapper and surrounding quotes from the token text.
    public static boolean tryExtractValue(CssToken token, String[] value) {
        // For example, url('a.png') loses its first four characters and the closing parenthesis,
        // leaving 'a.png' for the quote trim. Text without the url prefix still has a final
        // parenthesis removed and is still trimmed, and the result is always true.
        value[0] = token.getText();
        if (StringUtils.startsWith(value[0], "url")) {
            value[0] = StringUtils.substring(value[0], 4);
        }

        if (StringUtils.endsWith(value[0], ")")) {
            value[0] = StringUtils.substring(value[0], 0, value[0].length() - 1);
        }

        value[0] = StringUtils.trim(value[0], new char[]{'\'', '"'});
        return true;
    }

    public final String extractValue(CssToken token) {
        String[] value = new String[]{null};
        tryExtractValue(token, value);
        return value[0];
    }
}
