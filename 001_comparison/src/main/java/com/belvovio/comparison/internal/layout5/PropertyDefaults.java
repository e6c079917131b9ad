/*
 * Table subclass over Row and DocumentContext holding one decoded string constant.
 */
package com.belvovio.comparison.internal.layout5;

class PropertyDefaults extends Table<Row, DocumentContext> {

    private static final String VALUE = StringDecoder.decode(new byte[]{});

}
