/*
 * Holds five public keyword strings, each decoded once when the class initializes.
 */
package com.belvovio.comparison.internal.mail;

class ImapConstants
{
    public static final String FIRST_KEYWORD = StringDecoder.decode(new byte[]{});
    public static final String SECOND_KEYWORD = StringDecoder.decode(new byte[]{});
    public static final String THIRD_KEYWORD = StringDecoder.decode(new byte[]{});
    public static final String FOURTH_KEYWORD = StringDecoder.decode(new byte[]{});
    public static final String FIFTH_KEYWORD = StringDecoder.decode(new byte[]{});
}
