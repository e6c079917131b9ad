/*
 * Formats a double by a named format. The name is trimmed and lower-cased, then looked up in
 * aliases to get a pattern, which DoubleFormatting applies while both modes of the current
 * culture's number format are forced to 2. Names missing from aliases are looked up in fallbacks,
 * which hold a pair of fixed strings. A name found in neither map gives null.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.base.globalization.CultureContext;
import com.belvovio.comparison.internal.layout5.base.system.DoubleFormatting;
import com.belvovio.comparison.internal.layout5.base.system.MathHelper;
import com.belvovio.comparison.internal.layout5.base.system.StringUtils;

class NumberFormatHelper {
    private static final CacheMap<String, FormatPair> fallbacks;
    private static final CacheMap<String, String> aliases = new CacheMap<>();

    static {
        // Both maps are filled once, when the class loads, and are only read afterwards.
        aliases.addItem(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        aliases.addItem(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        aliases.addItem(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        aliases.addItem(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        aliases.addItem(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        aliases.addItem(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        fallbacks = new CacheMap<>();
        fallbacks.addItem(StringDecoder.decode(new byte[]{}), new FormatPair(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{})));
        fallbacks.addItem(StringDecoder.decode(new byte[]{}), new FormatPair(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{})));
        fallbacks.addItem(StringDecoder.decode(new byte[]{}), new FormatPair(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{})));
    }

    static String format(double d, String numFmt) {
        String key = StringUtils.toLower(StringUtils.trim(numFmt));
        String[] values = {null};
        boolean missing = !aliases.tryGetValue(key, values);
        String str = values[0];
        if (missing) {
            return formatFallback(d, key);
        }
        // Both modes are saved first so they can be restored in reverse order on both the normal
        // and the exception path. The setting belongs to the shared current culture, so it stays
        // changed for the length of the call.
        int q = CultureContext.getCurrent().getNumberFormat().getPrimaryMode();
        int w = CultureContext.getCurrent().getNumberFormat().getSecondaryMode();
        CultureContext.getCurrent().getNumberFormat().setPrimaryMode(2);
        CultureContext.getCurrent().getNumberFormat().setSecondaryMode(2);
        try {
            String a = DoubleFormatting.format(d, str);
            CultureContext.getCurrent().getNumberFormat().setSecondaryMode(w);
            CultureContext.getCurrent().getNumberFormat().setPrimaryMode(q);
            return a;
        } catch (Throwable th) {
            CultureContext.getCurrent().getNumberFormat().setSecondaryMode(w);
            CultureContext.getCurrent().getNumberFormat().setPrimaryMode(q);
            throw th;
        }
    }

    private static String formatFallback(double d, String key) {
        FormatPair[] pairs = {null};
        String pick = fallbacks.tryGetValue(key, pairs)
                ? pairs[0].pick(MathHelper.abs(d) > Double.MIN_VALUE) : null;
        FormatPair formatPair = pairs[0];
        return pick;
    }

    private static class FormatPair {
        private final String positive;
        private final String negative;

        FormatPair(String positive, String negative) {
            this.positive = positive;
            this.negative = negative;
        }

        public final String pick(boolean isPositive) {
            return isPositive ? this.positive : this.negative;
        }
    }
}
