/*
 * Maps the byte type codes 1, 3, 4, 5 and 8 to TypeReader instances and holds a new
 * LayoutContainer as state.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.collections.generic.Dictionary2;

class ContentTypeRegistry
{
    private final LayoutContainer state;
    private final Dictionary2<Byte, TypeReader> typesReaders;

    public ContentTypeRegistry()
    {
        this.state = new LayoutContainer();

        // Each code gets its own reader object, so no two codes share one; the filled dictionary
        // is then handed to the Dictionary2 constructor that sets typesReaders.
        Dictionary2<Byte, TypeReader> dictionary = new Dictionary2<Byte,TypeReader>();
        dictionary.addItem((byte)1, new TypeReader());
        dictionary.addItem((byte)3, new TypeReader());
        dictionary.addItem((byte)4, new TypeReader());
        dictionary.addItem((byte)5, new TypeReader());
        dictionary.addItem((byte)8, new TypeReader());

        typesReaders = new Dictionary2<Byte, TypeReader>(dictionary);
    }
}
