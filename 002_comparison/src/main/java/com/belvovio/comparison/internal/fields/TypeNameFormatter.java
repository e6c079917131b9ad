/*
 * Builds one string from a sequence of token type ids by looking up the name of each id in
 * TokenTypeRegistry.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.collections.Enumerable;
import com.belvovio.comparison.internal.fields.runtime.core.StringUtils;

class TypeNameFormatter {
    static String formatTypes(Enumerable<Integer> types) {
        String result = StringUtils.EMPTY;
        // Each name goes through three replacements before it is appended, followed by a
        // separator. An empty sequence returns the empty string unchanged.
        for (int type : types) {
            result = StringUtils.concat(StringUtils.concat(result,
                StringUtils.replace(StringUtils.replace(StringUtils.replace(TokenTypeRegistry.getName(TokenTypeRegistry.class, type), XorStringDecoder.decode(new byte[] { 127 }), XorStringDecoder.decode(new byte[] { 0 })),
                XorStringDecoder.decode(new byte[] { 108, 112 }), XorStringDecoder.decode(new byte[] { 8 })), XorStringDecoder.decode(new byte[] {
            }), XorStringDecoder.decode(new byte[] { 9 }))), XorStringDecoder.decode(new byte[] { 27 }));
        }
        // Drop the trailing separator
        return StringUtils.isNullOrEmpty(result) ? result : StringUtils.remove(result, result.length() - 1);
    }
}
