/*
 * Holds two public string constants, each produced by StringDecoder at class load.
 */
package com.belvovio.comparison.internal.mail;

public class LabelConstants {
    public static final String labelPrimary = StringDecoder.decode(new byte[]{});
    public static final String labelSecondary = StringDecoder.decode(new byte[]{});
}
