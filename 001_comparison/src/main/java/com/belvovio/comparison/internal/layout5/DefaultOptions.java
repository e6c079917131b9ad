/*
 * Options entry whose name, description and category are set from decoded strings when it is
 * constructed.
 */
package com.belvovio.comparison.internal.layout5;

class DefaultOptions extends TextEntryBase {
    private static final String PRIMARY_KEY = StringDecoder.decode(new byte[]{});
    private static final String SECONDARY_KEY = StringDecoder.decode(new byte[]{});

    public DefaultOptions() {
        // All three values come from StringDecoder at construction time.
        this.setName(StringDecoder.decode(new byte[]{}));
        this.setDescription(StringDecoder.decode(new byte[]{}));
        this.setCategory(StringDecoder.decode(new byte[]{}));
    }
}
