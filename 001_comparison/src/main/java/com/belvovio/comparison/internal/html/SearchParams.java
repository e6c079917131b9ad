/*
 * Contract for query parameters held as a collection of String[] items, with lookup and editing by
 * name. ResourceKey hands out its SearchParamsImpl through this type.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.engine.html.support.platform.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.engine.html.support.platform.system.collections.generic.ItemCollection;

@Internal
@Exposed
public interface SearchParams extends ItemCollection<String[]> {
    @Exposed
    void append(String name, String value);

    @Exposed
    void delete(String name);

    @Exposed
    String get(String name);

    /**
     * Returns an ElementList of strings for the name, where get returns a single String.
     */
    @Exposed
    ElementList<String> getAll(String name);

    @Exposed
    boolean has(String name);

    @Exposed
    void set(String name, String value);

    @Exposed
    void sort();
}
