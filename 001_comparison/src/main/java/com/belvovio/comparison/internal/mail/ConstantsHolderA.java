/*
 * Holds two string constants, decoded once at class initialization and shared with its subclasses.
 */
package com.belvovio.comparison.internal.mail;

class ConstantsHolderA
{
    static final String keyF = StringDecoder.decode(new byte[] {});
    static final String keyG = StringDecoder.decode(new byte[] {});
}
