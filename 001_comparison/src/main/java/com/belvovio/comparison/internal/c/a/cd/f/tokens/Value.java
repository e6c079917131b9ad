/*
 * Abstract base for tokens that stores the byte payload and supplies defaults: a token is not
 * valid and not an end marker unless a subclass overrides this. When the class loads, it builds
 * three number formats, each by deep-cloning the format of the culture returned by getCultureInfo.
 * It then switches the current thread to the invariant culture. Finally it gives the short format
 * 2 decimal digits and the medium format 4. formatNumber reads those digit counts to pick a
 * two-place or four-place pattern.
 */
package com.belvovio.comparison.internal.c.a.cd.f.tokens;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.globalization.Calendar2;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.globalization.CultureInfo2;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.util.StringConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.concurrency.ManagedThread;

public abstract class Value implements Token {

    @Override
    public boolean isValid() {
        return false;
    }

    public boolean isTerminal = false;

    @Override
    public boolean isEnd() {
        return false;
    }

    protected static String empty = "";
    public static Calendar2 shortFormat;
    public static Calendar2 mediumFormat;
    public static Calendar2 longFormat;

    private byte[] data;

    @Override
    public byte[] getData() {
        return this.data;
    }

    @Override
    public void setData(byte[] value) {
        data = value;
    }


    static {
        shortFormat = (Calendar2) CultureInfo2.getCultureInfo("").getFormat().deepClone();
        mediumFormat = (Calendar2) CultureInfo2.getCultureInfo("").getFormat().deepClone();
        longFormat = (Calendar2) CultureInfo2.getCultureInfo("").getFormat().deepClone();

        ManagedThread.current().setCulture(CultureInfo2.getInvariantCulture());
        shortFormat.setDecimalDigits(2);
        mediumFormat.setDecimalDigits(4);
    }

    public String formatNumber(float value, Calendar2 format) {
        // For whole-number or zero values this converts the boxed value and discards the result,
        // so it has no effect on the string returned.
        if (StringUtils.endsWith(NumberParser.toText(value), ".0") || value == 0.0F) {
            // The conversion result is not used.
            StringConverter.convert(TypeUtils.box(value));
        }
        String result;
        if (format != null) {
            // A format with 2 decimal digits, such as shortFormat, gets #.##. Any other format,
            // including mediumFormat and longFormat, gets #.####. A null format uses #.## without
            // a format argument.
            if (format.getDecimalDigits() == 2) {
                result = NumberParser.format(value, "#.##", format);
            } else {
                result = NumberParser.format(value, "#.####", format);
            }
        } else {
            result = NumberParser.format(value, "#.##");
        }
        // An empty formatted string is replaced by 0, so this method never returns empty text.
        if (result.length() == 0) {
            result = "0";
        }
        return result;
    }
}
