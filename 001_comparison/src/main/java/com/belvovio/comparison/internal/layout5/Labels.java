/*
 * Ten string constants, each decoded once from a byte array when the class is initialized.
 */
package com.belvovio.comparison.internal.layout5;

class Labels {

    public static final String FIRST_LABEL = StringDecoder2.decode(new byte[]{});
    public static final String SECOND_LABEL = StringDecoder2.decode(new byte[]{});
    public static final String THIRD_LABEL = StringDecoder2.decode(new byte[]{});
    public static final String FOURTH_LABEL = StringDecoder2.decode(new byte[]{});
    public static final String FIFTH_LABEL = StringDecoder2.decode(new byte[]{});
    public static final String SIXTH_LABEL = StringDecoder2.decode(new byte[]{});
    public static final String SEVENTH_LABEL = StringDecoder2.decode(new byte[]{});
    public static final String EIGHTH_LABEL = StringDecoder2.decode(new byte[]{});
    public static final String NINTH_LABEL = StringDecoder2.decode(new byte[]{});
    public static final String TENTH_LABEL = StringDecoder2.decode(new byte[]{});
}
