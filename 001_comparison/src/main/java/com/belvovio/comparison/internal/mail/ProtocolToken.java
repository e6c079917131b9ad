/*
 * Defines seven token constants, each holding its text after TextNormalizer.normalize and exposing
 * that normalized text through getValue. Every instance passes the same token12 to its parent.
 */
package com.belvovio.comparison.internal.mail;

class ProtocolToken extends TextProperty3 {

    public static final ProtocolToken FIRST_TOKEN = new ProtocolToken(StringDecoder.decode(new byte[]{}));
    public static final ProtocolToken SECOND_TOKEN = new ProtocolToken(StringDecoder.decode(new byte[]{}));

    public static final ProtocolToken THIRD_TOKEN = new ProtocolToken(StringDecoder.decode(new byte[]{}));

    public static final ProtocolToken FOURTH_TOKEN = new ProtocolToken(StringDecoder.decode(new byte[]{}));
    public static final ProtocolToken FIFTH_TOKEN = new ProtocolToken(StringDecoder.decode(new byte[]{}));

    public static final ProtocolToken SIXTH_TOKEN = new ProtocolToken(StringDecoder.decode(new byte[]{}));

    public static final ProtocolToken SEVENTH_TOKEN = new ProtocolToken(StringDecoder.decode(new byte[]{}));

    /**
     * Normalized once at construction, so getValue returns the stored result without redoing the
     * work.
     */
    private final String value;

    public ProtocolToken(String s)
    {
        // All tokens share the same parent argument and differ only in their normalized value.
        super(token12);
        value = TextNormalizer.normalize(s);
    }

    @Override
    protected String getValue() {
        return value;
    }
}
