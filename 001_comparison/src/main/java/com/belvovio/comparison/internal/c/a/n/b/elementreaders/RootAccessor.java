/*
 * getRoot runs the registry's element-package parser with EmptyRequest.EMPTY on every call and
 * casts the parsed node to KindedItem.
 */
package com.belvovio.comparison.internal.c.a.n.b.elementreaders;

import com.belvovio.comparison.internal.c.a.n.b.chunks.KindedItem;

public class RootAccessor {
    private final ElementReaderRegistry owner;

    public final KindedItem getRoot() {
        return (KindedItem) this.owner.readElementPackage().parseRoot(EmptyRequest.EMPTY);
    }

    public RootAccessor(final ElementReaderRegistry owner) {
        super();
        this.owner = owner;
    }
}
