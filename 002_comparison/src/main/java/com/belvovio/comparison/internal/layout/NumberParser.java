/*
 * Wraps number parsing in the default culture so callers get a boxed value or null instead of an
 * exception; null, empty and whitespace-only text yield null without any parse attempt.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.css.parser.CssParser;
import com.belvovio.comparison.internal.platform.ported.pd.runtime.dotnet.system.MathHelper;
import com.belvovio.comparison.internal.platform.ported.pd.runtime.dotnet.system.ParseException;
import com.belvovio.comparison.internal.platform.ported.pd.runtime.dotnet.system.StringUtils;
import com.belvovio.comparison.internal.platform.ported.pd.runtime.globalization.Culture;

public final class NumberParser {
    /**
     * Parses through CssParser, and a ParseException becomes null.
     */
    public static Object parseNumber(String text) {
        if (text != null && StringUtils.trim(text).length() != 0) {
            try {
                return CssParser
                        .parse(text, 511, Culture.getDefault());
            } catch (ParseException ex) {
                return null;
            }
        }
        return null;
    }

    /**
     * The floating-point counterpart used by LengthParser, which checks the result for null before
     * casting it to float.
     */
    public static Object parseFloat(String text) {
        if (text == null || StringUtils.trim(text).length() == 0) {
            return null;
        }
        try {
            return MathHelper.parse(text, 511,
                    Culture.getDefault());
        } catch (ParseException ex) {
            return null;
        }
    }

}
