/*
 * Holds one string constant, keyK, decoded once when the class initializes.
 */
package com.belvovio.comparison.internal.mail;

class ConstantsHolderD
{
    static final String keyK = StringDecoder.decode(new byte[] {});
}
