/*
 * Stores header-style name/value pairs. Values are kept in a map under a normalized form of each
 * name, while a separate list keeps the names as the caller gave them, in first-insertion order.
 * setHeader and removeHeader refuse changes while readOnly is set, and they raise the modified
 * flag, which callers read and clear through isModified and setModified. parseParameters scans a
 * header string for ";name=value" parameters and stores each one through setHeader, so parsing
 * also marks the collection modified.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.common.net.mail.runtime.text.ParamBuilder;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.common.net.mail.system.collections.generic.GenericList;
import com.belvovio.comparison.internal.exceptions.InvalidFormatException;
import com.belvovio.comparison.internal.exceptions.InvalidOperationException2;

public class HttpHeaders {

    /**
     * Holds raw, unnormalized names, so two spellings that normalize to the same key show up twice
     * here but share one stored value.
     */
    private GenericList<String> keyOrder = new GenericList<>();
    private final Dictionary2<String, String> values = new Dictionary2<>();
    private boolean modified;
    private boolean readOnly;

    HttpHeaders() {
    }

    /**
     * Unlike getHeader, this does not normalize the key, so it matches only when the caller passes
     * the already normalized form.
     */
    public final boolean containsHeader(String key) {
        return this.values.containsKey(key);
    }

    public final String getHeader(String key) {
        key = StringUtils.normalizeKey(key);
        // An absent key gives null rather than an exception.
        return !this.values.containsKey(key) ? null : (String)this.values.get_Item(key);
    }

    public final void setHeader(String key, String value) {
        if (this.readOnly) {
            throw new InvalidOperationException2("The collection is read-only.");
        } else {
            // The order list is checked and extended with the raw key before normalization, so the
            // list keeps the caller's spelling.
            if (!this.keyOrder.containsItem(key)) {
                this.keyOrder.addItem(key);
            }

            key = StringUtils.normalizeKey(key);
            this.values.set_Item(key, value);
            this.modified = true;
        }
    }

    final boolean isModified() {
        return this.modified;
    }

    final void setModified(boolean value) {
        this.modified = value;
    }

    GenericList<String> getKeys() {
        return this.keyOrder;
    }

    public final void removeHeader(String key) {
        if (this.readOnly) {
            throw new InvalidOperationException2("The collection is read-only.");
        } else {
            // The value is removed under the normalized key, but the order list only loses the
            // exact raw spelling passed in; a different spelling used when the header was added
            // stays listed.
            this.values.removeItemByKey(StringUtils.normalizeKey(key));
            this.keyOrder.removeItem(key);
            this.modified = true;
        }
    }

    /**
     * Starts at index and loops once per parameter: skip whitespace, find the next ';', read a
     * name token, find '=', then read a quoted or unquoted value. It returns quietly when
     * whitespace skipping reports no more input, or when no further ';' or '=' exists, or when the
     * input ends right after a separator. An invalid name, or a value that is only whitespace,
     * throws InvalidFormatException.
     */
    final void parseParameters(String headers, int index) {
        while(true) {
            int[] indexRef = new int[]{index};
            // indexRef carries the position in and out of the tokenizer; when skipWhitespace
            // returns false, parsing stops.
            boolean skipResult = !MediaTypeTokenizer.skipWhitespace(headers, indexRef, false);
            index = indexRef[0];
            if (skipResult) {
                return;
            }

            int separatorOffset = StringUtils.indexOf(headers, ';', index);
            if (separatorOffset >= 0) {
                // Walks past a run of spaces and semicolons so that separatorOffset lands on the
                // last ';' of the run. For "x; ;b=1" the first ';' is at 1, the one at 3 replaces
                // it, and the loop breaks at 'b', so the name is read from index 4.
                for(int i = separatorOffset; i < headers.length(); ++i) {
                    if (headers.charAt(i) != ' ') {
                        if (headers.charAt(i) != ';') {
                            break;
                        }

                        separatorOffset = i;
                    }
                }
            }

            if (separatorOffset < 0) {
                return;
            }

            index = separatorOffset + 1;
            // A trailing ';' with nothing after it ends parsing.
            if (index >= headers.length()) {
                return;
            }

            indexRef[0] = index;
            String paramName = MediaTypeTokenizer.readToken(headers, indexRef, (ParamBuilder)null);
            index = indexRef[0];
            String parameterValue;
            if (StringUtils.containsInvalidChars(paramName)) {
                throw new InvalidFormatException("An invalid character was found in header value.");
            }

            // The '=' is searched for anywhere after the name, not only right next to it.
            int valueSeparatorOffset = StringUtils.indexOf(headers, '=', index);
            if (valueSeparatorOffset < 0) {
                return;
            }

            index = valueSeparatorOffset + 1;
            // An '=' as the last character leaves the loop, which has the same effect as
            // returning.
            if (index >= headers.length()) {
                break;
            }

            indexRef[0] = index;
            // Text after '=' that is only whitespace is treated as a malformed value and throws.
            skipResult = !MediaTypeTokenizer.skipWhitespace(headers, indexRef, false);
            index = indexRef[0];
            if (skipResult) {
                throw new InvalidFormatException("An invalid character was found in header value.");
            }

            // A quoted value runs to the next '"', or to the end of the string if the quote is
            // never closed, and index moves past the closing quote; for `; a="x y"` the stored
            // value is x y. Tabs, CR and LF are stripped in both branches.
            if (headers.charAt(index) == '"') {
                ++index;
                int valueSeparatorOffsetTemp = StringUtils.indexOf(headers, '"', index);
                if (valueSeparatorOffsetTemp < 0) {
                    valueSeparatorOffsetTemp = headers.length();
                }

                parameterValue = StringUtils.substring(headers, index, valueSeparatorOffsetTemp - index);
                parameterValue = StringUtils.removeChars(parameterValue, new char[]{'\t', '\r', '\n'});
                index = valueSeparatorOffsetTemp + 1;
            } else {
                // An unquoted value runs to the next ';' or to the end and is not trimmed, so ";
                // a=1 ;b=2" stores "1 " for a.
                valueSeparatorOffset = index;
                index = StringUtils.indexOf(headers, ';', valueSeparatorOffset);
                if (index < 0) {
                    index = headers.length();
                }

                parameterValue = StringUtils.substring(headers, valueSeparatorOffset, index - valueSeparatorOffset);
                parameterValue = StringUtils.removeChars(parameterValue, new char[]{'\t', '\r', '\n'});
            }

            // A later parameter with the same name overwrites the earlier value, and this call
            // throws if the collection is read-only.
            this.setHeader(paramName, parameterValue);
        }

    }
}
