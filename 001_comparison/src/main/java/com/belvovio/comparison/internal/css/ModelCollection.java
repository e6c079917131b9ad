/*
 * Keeps models keyed by string in insertion order and iterates over the models alone. A shared
 * keyword table lists the names models, id, nextPageToken and error.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.KeywordTable;

import java.util.Iterator;
import java.util.LinkedHashMap;

final class ModelCollection implements Iterable<Model> {
    private LinkedHashMap<String, Model> items = new LinkedHashMap<>();
    /**
     * Static, so it is created once and shared by every instance.
     */
    private static final KeywordTable keywords = new KeywordTable("models", "id", "nextPageToken", "error");

    @Override
    public final Iterator<Model> iterator() {
        return this.items.values().iterator();
    }
}
