/*
 * Holds a static selector built once, at class load, from twelve decoded strings, plus a
 * string-to-string cache map. The private constructor keeps other classes from creating instances.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.core.lib.mail.system.types.EncodingSelector;

class CommandNames {
    private Dictionary2<String, String> cache = new Dictionary2<String, String>();
    /**
     * Twelve entries, built once when the class loads.
     */
    private static final EncodingSelector commandNames = new EncodingSelector(StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}));

    private CommandNames() {
    }
}
