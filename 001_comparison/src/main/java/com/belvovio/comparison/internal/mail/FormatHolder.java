/*
 * Binds GenericHolder to HashPart. It also builds one private static EncodingSelector at class
 * initialization. The selector's seven constructor arguments are each a separately decoded string.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.system.types.EncodingSelector;

class FormatHolder extends GenericHolder<HashPart> {
    private static final EncodingSelector formatSpec = new EncodingSelector(
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}));
}
