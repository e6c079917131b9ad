/*
 * Defines three package-visible string constants, each decoded once at class initialization and
 * inherited by subclasses such as GenericHolder.
 */
package com.belvovio.comparison.internal.mail;

abstract class ConstantsBase {
    final static String keyC = StringDecoder.decode(new byte[]{});
    final static String keyD = StringDecoder.decode(new byte[]{});
    final static String keyE = StringDecoder.decode(new byte[]{});
}
