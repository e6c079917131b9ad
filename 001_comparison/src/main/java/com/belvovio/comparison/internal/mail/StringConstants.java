/*
 * Builds twenty-two public string constants, each by constructing a TokenDescriptor and passing it
 * straight to TokenDescriptor.format. Every descriptor takes null as its second, third and sixth
 * arguments, 0 as its fifth, and a string from StringDecoder.decode as its fourth. The fields are
 * static final but not compile-time constants, so other classes read them at run time and all
 * formatting runs once, during class initialization. An exception thrown there surfaces as an
 * ExceptionInInitializerError and leaves the class unusable.
 */
package com.belvovio.comparison.internal.mail;

/**
 * Formatted token constants.
 */
public class StringConstants {
    /**
     * TOKEN_01 and TOKEN_02 are the only descriptors whose first argument is not 3: this one uses
     * 2 and the next uses 6.
     */
    public static final String TOKEN_01 = TokenDescriptor.format(new TokenDescriptor(2, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String TOKEN_02 = TokenDescriptor.format(new TokenDescriptor(6, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    /**
     * TOKEN_03 through TOKEN_22, twenty fields, all pass 3 as the first argument along with the
     * same literal arguments, so the decoded fourth argument is the only input that differs
     * between them.
     */
    public static final String TOKEN_03 = TokenDescriptor.format(new TokenDescriptor(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String TOKEN_04 = TokenDescriptor.format(new TokenDescriptor(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String TOKEN_05 = TokenDescriptor.format(new TokenDescriptor(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String TOKEN_06 = TokenDescriptor.format(new TokenDescriptor(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String TOKEN_07 = TokenDescriptor.format(new TokenDescriptor(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String TOKEN_08 = TokenDescriptor.format(new TokenDescriptor(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String TOKEN_09 = TokenDescriptor.format(new TokenDescriptor(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String TOKEN_10 = TokenDescriptor.format(new TokenDescriptor(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String TOKEN_11 = TokenDescriptor.format(new TokenDescriptor(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String TOKEN_12 = TokenDescriptor.format(new TokenDescriptor(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String TOKEN_13 = TokenDescriptor.format(new TokenDescriptor(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String TOKEN_14 = TokenDescriptor.format(new TokenDescriptor(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String TOKEN_15 = TokenDescriptor.format(new TokenDescriptor(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String TOKEN_16 = TokenDescriptor.format(new TokenDescriptor(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String TOKEN_17 = TokenDescriptor.format(new TokenDescriptor(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String TOKEN_18 = TokenDescriptor.format(new TokenDescriptor(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String TOKEN_19 = TokenDescriptor.format(new TokenDescriptor(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String TOKEN_20 = TokenDescriptor.format(new TokenDescriptor(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String TOKEN_21 = TokenDescriptor.format(new TokenDescriptor(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String TOKEN_22 = TokenDescriptor.format(new TokenDescriptor(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
}
