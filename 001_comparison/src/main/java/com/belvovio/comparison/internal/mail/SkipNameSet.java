/*
 * Holds a fixed set of names to skip. The set is built once when the class loads, from a list of
 * strings, and the HashSet keeps any repeated value only once.
 */
package com.belvovio.comparison.internal.mail;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

class SkipNameSet {

    private static final Set<String> ignoredNames = new HashSet<String>(Arrays.asList(
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            "",
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            "cc",
            StringDecoder.decode(new byte[] {})
            ));
}
