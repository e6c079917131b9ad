/*
 * Extends NamesBase with one private static string key that is decoded when the class loads.
 */
package com.belvovio.comparison.internal.layout5;

class DefaultNamesHolder extends NamesBase {
    private static final String stringKey = StringDecoder.decode(new byte[]{});
}
