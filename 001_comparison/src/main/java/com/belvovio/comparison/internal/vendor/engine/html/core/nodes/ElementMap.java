/*
 * Wraps a private map from string keys to ElementEntry values, created empty for each instance.
 */
package com.belvovio.comparison.internal.vendor.engine.html.core.nodes;

import com.belvovio.comparison.internal.vendor.engine.html.core.platform.system.collections.generic.ItemMap;

public class ElementMap {
    private ItemMap<String, ElementEntry> cache = new ItemMap<>();
}
