/*
 * Groups seven shared name constants, each decoded once when the class is first loaded and then
 * held as a fixed static string.
 */
package com.belvovio.comparison.internal.mail;

class TagNames {

    final static String nameTag = StringDecoder.decode(new byte[]{});
    final static String valueTag = StringDecoder.decode(new byte[]{});
    final static String typeTag = StringDecoder.decode(new byte[]{});
    final static String lengthTag = StringDecoder.decode(new byte[]{});
    final static String offsetTag = StringDecoder.decode(new byte[]{});
    final static String flagsTag = StringDecoder.decode(new byte[]{});
    final static String sizeTag = StringDecoder.decode(new byte[]{});
}
