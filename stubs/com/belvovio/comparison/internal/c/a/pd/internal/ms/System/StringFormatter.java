package com.belvovio.comparison.internal.c.a.pd.internal.ms.System;

import com.belvovio.comparison.internal.c.a.pd.internal.globalization.InvariantCulture;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the PDF engine's string formatting (as .NET's String.Format), which stands nowhere
 * in the tree: composite formatting in the invariant culture, where "{0}" writes the value and
 * "{0:0.##}" a number after the custom pattern, rounded half away from zero.
 */
public final class StringFormatter {
    private static final Pattern ITEM = Pattern.compile("\\{(\\d+)(?::([^}]*))?\\}");

    private StringFormatter() {
    }

    public static String format(String format, Object... args) {
        Matcher item = ITEM.matcher(format);
        StringBuffer text = new StringBuffer();
        while (item.find()) {
            Object value = args[Integer.parseInt(item.group(1))];
            item.appendReplacement(text, Matcher.quoteReplacement(formatItem(value, item.group(2))));
        }
        item.appendTail(text);
        return text.toString();
    }

    public static String format(InvariantCulture culture, String format, Object... args) {
        return format(format, args);
    }

    private static String formatItem(Object value, String pattern) {
        if (pattern == null) {
            return String.valueOf(value);
        }
        DecimalFormat number = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ROOT));
        number.setRoundingMode(RoundingMode.HALF_UP);
        return number.format(value);
    }
}
