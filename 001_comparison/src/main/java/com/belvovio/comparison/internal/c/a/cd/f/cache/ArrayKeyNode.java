package com.belvovio.comparison.internal.c.a.cd.f.cache;

import com.belvovio.comparison.internal.collections3.Dictionary2;

/**
 * A helper class to maintain a tree of array keys.  Array keys are placed on a different path depending on their
 * elements.  Shared sub-paths are shared.
 */
@SuppressWarnings("unchecked")
class ArrayKeyNode<TKey, TValue> {
    /**
     * The next layer of array elements (keyed element)
     */
    private Dictionary2<TKey, ArrayKeyNode<TKey, TValue>> children;
    /**
     * The value that corresponds to the specified leaf element.
     */
    private Dictionary2<TKey, TValue> leafValues;
    /**
     * The depth of this node in the tree (starting at the root = 0)
     */
    private int depth;

    /**
     * depth is the index of the key element this node consumes. Child nodes are created only by
     * insert; lookup never creates them.
     */
    ArrayKeyNode(int depth) {
        this.depth = depth;
        children = new Dictionary2<TKey, ArrayKeyNode<TKey, TValue>>();
        leafValues = new Dictionary2<TKey, TValue>();
    }

    final TValue lookup(TKey[] key) {
        // A key too short to reach this depth is not found.
        if (key == null || key.length - 1 < depth) {
            return null;
        }

        TKey index = key[depth];

        // Every element except the last selects a child node; the last selects a value in
        // leafValues. E.g. [a,b,c] goes root→a→b, and leafValues[c] holds the value.
        if (key.length - 1 > depth)  // not final level;
        {
            ArrayKeyNode<TKey, TValue>[] holder = new ArrayKeyNode[]{null};
            boolean missing = !children.tryGetValue(index, holder);
            ArrayKeyNode<TKey, TValue> nextLevel = holder[0];
            if (missing) {
                return null;
            }

            return nextLevel.lookup(key);
        } else {
            // The holder is created as Object[] and cast. This works because of erasure, since
            // only its element is read.
            TValue[] valueHolder = (TValue[]) new Object[1];
            boolean valueMissing = !leafValues.tryGetValue(index, valueHolder);
            TValue value = valueHolder[0];
            if (valueMissing) {
                return null;
            }

            return value;
        }
    }

    final void insert(TKey[] key, TValue value) {
        if (key == null || key.length - 1 < depth) {
            return;
        }

        TKey index = key[depth];
        if (key.length - 1 > depth) {
            ArrayKeyNode<TKey, TValue>[] holder = new ArrayKeyNode[]{null};
            boolean missing = !children.tryGetValue(index, holder);
            ArrayKeyNode<TKey, TValue> nextLevel = holder[0];
            if (missing) {
                nextLevel = new ArrayKeyNode(depth + 1);
                children.addItem(index, nextLevel);
            }

            nextLevel.insert(key, value);
        } else {
            // A repeated final element overwrites the value already stored.
            leafValues.set_Item(index, value);
        }
    }
}
