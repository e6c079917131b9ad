/*
 * Holds two value tables, one keyed by a key and name pair and one by name alone, plus root and
 * current nodes and a node pool.
 */
package com.belvovio.comparison.internal.core.engine.shared.components.transform;

import com.belvovio.comparison.internal.core.engine.shared.collections.KeyedTable;
import com.belvovio.comparison.internal.core.engine.shared.components.util.ObjectPool;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.types.NamePair;

public class Registry {
    private KeyedTable namedValues = new KeyedTable();
    private KeyedTable plainValues = new KeyedTable();
    public Node2 root = null;
    /**
     * Set by NodePool's constructor while nodePool initialises; an initializer on current placed
     * below nodePool would overwrite that node.
     */
    Node2 current;
    public final ObjectPool<Node2> nodePool = new NodePool(this);

    public final Object getByKey(String key, String name) {
        return namedValues.get_Item(new NamePair(key, name));
    }

    public final Object getByName(String name) {
        return plainValues.get_Item(name);
    }
}
