/*
 * Keeps a private string item collection, which every new Cache gets as a fresh EmptyList assigned
 * through the private setter.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.collections.dictionary.IItemCollection;

public final class Cache {
    private IItemCollection<String> store;

    public Cache() {
        this.setStore(new EmptyList<String>());
    }

    private void setStore(IItemCollection<String> param) {
        this.store = param;
    }
}
