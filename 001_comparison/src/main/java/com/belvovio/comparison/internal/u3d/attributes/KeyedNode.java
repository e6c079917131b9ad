/*
 * Pairs a numeric id with two Long lists, keys and weights, plus copy and equality helpers.
 * Neither list is allocated until its getter is first called.
 */
package com.belvovio.comparison.internal.u3d.attributes;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class KeyedNode extends com.belvovio.comparison.internal.shaded.engine.cad.core.data.DataObject implements Cloneable {

    public long id;
    private com.belvovio.comparison.internal.collections3.ItemList<Long> keys;
    private com.belvovio.comparison.internal.collections3.ItemList<Long> weights;

    /**
     * The field stays null until this getter creates the list on first access, so other code
     * should read the list through here.
     */
    public final com.belvovio.comparison.internal.collections3.ItemList<Long> getKeys() {
        if (keys == null) {
            keys = new com.belvovio.comparison.internal.collections3.ItemList<Long>();
        }

        return keys;
    }

    public final com.belvovio.comparison.internal.collections3.ItemList<Long> getWeights() {
        if (weights == null) {
            weights = new com.belvovio.comparison.internal.collections3.ItemList<Long>();
        }

        return weights;
    }

    public KeyedNode() {
    }

    // The lists are shared with the copy, not duplicated.
    public void copyTo(KeyedNode value) {
        value.id = id;
        // If the source lists are still null, the copy gets null as well, and each node's getter
        // later creates its own list; sharing only begins when a list exists before copying.
        value.keys = keys;
        value.weights = weights;
    }

    public KeyedNode copy() {
        KeyedNode dest = new KeyedNode();
        copyTo(dest);
        return dest;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqualTo(KeyedNode obj) {
        // Compares the raw fields rather than calling the getters, so an equality check never
        // allocates lists.
        return obj.id == id
                && ObjectUtils.areEqual(obj.keys, keys)
                && ObjectUtils.areEqual(obj.weights, weights);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof KeyedNode)) return false;

        return isEqualTo((KeyedNode) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object dest) {
        // A dest that is not a KeyedNode throws ClassCastException.
        copyTo((KeyedNode) dest);
    }

}
