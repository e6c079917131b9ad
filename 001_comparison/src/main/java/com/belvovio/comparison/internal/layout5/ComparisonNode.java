/*
 * Holds one node belonging to a ComparisonElement, with an identity, bounds, position, weight and
 * visible/enabled BooleanPair states, all seeded from the parent's context by the constructor.
 * Equality and hashing both rest on the inherited getId(), so two nodes with the same id are equal
 * and hash alike. Object-valued fields other than the parent are stored and returned through
 * copy() rather than as the held instance.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.Defaults.DateTime;

public class ComparisonNode extends EncodingHelper implements Comparable<EncodingHelper> {
    private FormattedNumber identity = new FormattedNumber();
    private DateTime bounds = new DateTime();
    private double weight;
    private BooleanPair visible = new BooleanPair();
    private BooleanPair enabled = new BooleanPair();
    private DateTime position4 = new DateTime();
    private ComparisonElement parent;

    /**
     * The parent must be non-null because its context supplies the starting identity and position,
     * so a null parent throws before any field is set.
     */
    public ComparisonNode(ComparisonElement parent) {
        if (parent == null) {
            throw new com.belvovio.comparison.internal.parser.errors.ArgumentNullException2(StringDecoder2.decode(new byte[]{}));
        }
        this.setParent(parent);
        // The identity starts as the context's value for a zero Bound, copied twice so neither the
        // shared ZERO nor the context's result is held.
        this.setIdentity(parent.getContext().fromBound(com.belvovio.comparison.internal.layout5.system.Defaults.Bound.ZERO.copy()).copy());
        this.setPosition(parent.getContext().getDefaultPosition().copy());
        this.setEnabledState(new BooleanPair(false, true));
        this.setVisible(BooleanPair.isBoth(new BooleanPair(false, true)));
    }

    /**
     * Returns false for a null argument; otherwise compares the two getId() values as NodeKey
     * through Defaults.Equality.
     */
    public final boolean sameAs(ComparisonNode node) {
        return node != null && com.belvovio.comparison.internal.layout5.system.Defaults.Equality.areEqual(NodeKey.class, this.getId(), NodeKey.class, node.getId());
    }

    @Override
    public boolean equals(Object obj) {
        // tryCast lets a non-node or null object reach sameAs in a form that sameAs rejects rather
        // than a failed cast.
        return sameAs(com.belvovio.comparison.internal.layout5.system.BitOps.Iterables.tryCast(obj, ComparisonNode.class));
    }

    public final FormattedNumber getIdentity() {
        return identity.copy();
    }

    public final void setIdentity(FormattedNumber value) {
        identity = value.copy();
    }

    public final void setVisible(boolean visible) {
        this.setVisibleState(new BooleanPair(visible));
    }

    DateTime getBounds() {
        return bounds.copy();
    }

    void setBounds(DateTime bounds) {
        this.bounds = bounds.copy();
    }

    public final double getWeight() {
        return weight;
    }

    public final void setWeight(double weight) {
        this.weight = weight;
    }

    public final void setEnabled(boolean enabled) {
        setEnabledState(new BooleanPair(enabled));
    }

    final void setVisibleState(BooleanPair state) {
        visible = state.copy();
    }

    final void setEnabledState(BooleanPair state) {
        enabled = state.copy();
    }

    DateTime getPosition5() {
        return position4.copy();
    }

    void setPosition(DateTime position) {
        position4 = position.copy();
    }

    final ComparisonElement getParent() {
        return parent;
    }

    void setParent(ComparisonElement parent) {
        this.parent = parent;
    }

    @Override
    public int hashCode() {
        // Uses the same id as sameAs, which keeps hashCode consistent with equals.
        return getId();
    }
}
