/*
 * Table of Revision2 entries with a static lookup key decoded once at class load.
 */
package com.belvovio.comparison.internal.layout5;

class NamedRecord
    extends AbstractTable<Revision2> {
    private static final String lookupKey;

    static {
        lookupKey = StringDecoder.decode(new byte[] {});
    }
}
