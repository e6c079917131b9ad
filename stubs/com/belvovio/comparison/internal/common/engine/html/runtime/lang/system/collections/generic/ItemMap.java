// Stand-in for the HTML engine's dictionary
// (internal.common.engine.html.runtime.lang.system.collections.generic.ItemMap), which stands nowhere
// in the tree.
package com.belvovio.comparison.internal.common.engine.html.runtime.lang.system.collections.generic;

import java.util.HashMap;

public class ItemMap<K, V> extends HashMap<K, V> {
}
