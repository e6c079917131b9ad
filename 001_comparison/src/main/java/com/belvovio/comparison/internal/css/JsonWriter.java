/*
 * Builds JSON-style text into one StringBuilder, one property or value at a time, and toString
 * returns everything written so far. Before each entry writeSeparator adds ",\n" unless the buffer
 * is empty or ends in '{' or a newline. Property names are quoted with backslash escaping, while
 * values go out through appendEscaped unquoted, and null or empty values are skipped.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.NumberFormatter;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.css.TypeUtil;

import java.text.DecimalFormatSymbols;
import java.util.ArrayList;

final class JsonWriter {
    /**
     * Uses '.' as decimal separator so formatted doubles do not take their decimal point from the
     * default locale.
     */
    private static DecimalFormatSymbols symbols;
    private StringBuilder json;

    static {
        symbols = new DecimalFormatSymbols();
        JsonWriter.symbols.setDecimalSeparator('.');
    }

    JsonWriter() {
        this.json = new StringBuilder();
    }

    @Override
    public final String toString() {
        return this.json.toString();
    }

    final void appendEscaped(final String text) {
        TypeUtil.append(this.json, text);
    }

    /**
     * Writes "name":value with the value's toString left unquoted; nothing is written for null or
     * an empty string.
     */
    final void writeProperty(final String s, final Object o) {
        if (o == null) {
            return;
        }
        final String string;
        if ((string = o.toString()).length() == 0) {
            return;
        }
        this.writeSeparator();
        this.writeQuoted(s);
        this.json.append(':');
        this.appendEscaped(string);
    }

    /**
     * Doubles go through NumberFormatter with the shared symbols; other types use toString.
     */
    final void writeValue(final Object o) {
        if (o == null) {
            return;
        }
        String string;
        if ((o instanceof Double)) {
            string = NumberFormatter.format(((Double) o).doubleValue(), JsonWriter.symbols);
        }
        else {
            string = o.toString();
        }
        if (string.length() == 0) {
            return;
        }
        this.writeSeparator();
        this.appendEscaped(string);
    }

    /**
     * Unlike writeProperty, the value is quoted; skipped when StringChecks.isNotEmpty rejects it.
     */
    final void writeStringProperty(final String s, final String s2) {
        if (!StringChecks.isNotEmpty(s2)) {
            return;
        }
        this.writeSeparator();
        this.writeQuoted(s);
        this.json.append(':');
        this.writeQuoted(s2);
    }

    final <T> void writeListProperty(final String s, final ArrayList<T> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        this.writeSeparator();
        this.writeQuoted(s);
        TypeUtil.append(this.json, ": [");
        for (final Object item : list) {
            this.json.append('\n');
            this.writeValue(item);
            this.json.append(',');
        }
        if (list.size() > 0) {
            this.json.setLength(this.json.length() - 1);
        }
        this.json.append(']');
    }

    final <T> void writeArrayProperty(final String s, final T[] array) {
        if (array == null || array.length == 0) {
            return;
        }
        this.writeSeparator();
        this.writeQuoted(s);
        TypeUtil.append(this.json, ": [");
        final T[] array2 = array;
        for (int length = array.length, i = 0; i < length; ++i) {
            final T t = array2[i];
            this.json.append('\n');
            this.writeValue(t);
            this.json.append(',');
        }
        if (array.length > 0) {
            this.json.setLength(this.json.length() - 1);
        }
        this.json.append(']');
    }

    /**
     * Escapes only double quotes and backslashes; every other character is copied as is.
     */
    private void writeQuoted(final String text) {
        this.json.append('\"');
        for (int i = 0; i < text.length(); ++i) {
            final char c = text.charAt(i);
            if (c == '\"' || c == '\\') {
                this.json.append('\\');
            }
            this.json.append(c);
        }
        this.json.append('\"');
    }

    private void writeSeparator() {
        if (this.json.length() == 0) {
            return;
        }
        // After "a":1 the next entry gets ",\n"; right after '{' or a newline, as at the start of
        // each list item, nothing is added.
        if (this.json.charAt(this.json.length() - 1) != '{' && this.json.charAt(this.json.length() - 1) != '\n') {
            TypeUtil.append(this.json, ",\n");
        }
    }
}
