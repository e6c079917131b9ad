/*
 * Abstract node type built on OrderedNode that adds only a static lookup built from decoded
 * strings. It declares no methods, so its behavior comes from OrderedNode and from subclasses.
 */
package com.belvovio.comparison.internal.layout5;

abstract class NameTable extends OrderedNode {
    /**
     * Constructed once during class initialization and shared by every instance. Each argument is
     * decoded by StringDecoder at that moment, so a decoding failure surfaces when the class is
     * first initialized. Being private, it is reachable only from code in this class.
     */
    private static final com.belvovio.comparison.internal.core.layout.engine.base.BitOps.FieldLookup lookup = new com.belvovio.comparison.internal.core.layout.engine.base.BitOps.FieldLookup(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}));
}
