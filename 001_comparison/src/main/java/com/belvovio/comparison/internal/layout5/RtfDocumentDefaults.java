/*
 * A table of Element2 items built on AbstractTable, with one constant header prefix string.
 */
package com.belvovio.comparison.internal.layout5;

class RtfDocumentDefaults extends AbstractTable<Element2> {
    private static final String headerPrefix = StringDecoder.decode(new byte[0]);
}
