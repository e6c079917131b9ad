/*
 * Holds one private static string that StringDecoder produces when the class loads.
 */
package com.belvovio.comparison.internal.layout5;

class StringConstants2 {
    private static final String keyName = StringDecoder.decode(new byte[]{});
}
