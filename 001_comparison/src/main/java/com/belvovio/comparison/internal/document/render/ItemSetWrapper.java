/*
 * Item set that holds the factory it draws from. Its nested collection exposes a list of holders
 * as collection items and unwraps each holder through getValue while the collection is enumerated.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ListEnumerator;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.IGenericList;

class ItemSetWrapper {
    private final CacheBackedFactory source;

    public ItemSetWrapper(CacheBackedFactory source) {
        this.source = source;
    }

    private static class ItemCollection implements IGenericEnumerable<CollectionItem> {
        private IGenericList<LazyValueHolder> items;

        @Override
        public IGenericEnumerator<CollectionItem> iterator() {
            class ItemEnumerator extends ListEnumerator<LazyValueHolder, CollectionItem> {
                public ItemEnumerator(IGenericList<LazyValueHolder> source) {
                    super(source);
                }

                @Override
                protected CollectionItem convert(LazyValueHolder item) {
                    return item.getValue();
                }

            }
            return new ItemEnumerator(items);
        }

    }

}
