/*
 * Models a node that is only its header. size and toBytes return the header's own values, accept
 * does nothing, and sameAs compares headers alone.
 */
package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.document.render.net.core.common.Equality;

public final class TerminatorNode extends FileNodeBase<TerminatorNode> {
    public TerminatorNode(FileNodeHeader header) {
        super(header);
    }

    @Override
    public long size() {
        return getHeader().getSize();
    }

    /**
     * Empty body, so a visitor walking over this node receives no call.
     */
    @Override
    public void accept(FndVisitor visitor) {
    }

    @Override
    public byte[] toBytes() {
        return getHeader().toBytes();
    }

    /**
     * Returns false for null and true for the same instance. Otherwise two terminator nodes are
     * equal exactly when their headers are.
     */
    public boolean sameAs(TerminatorNode other) {
        if (Equality.referenceEquals(other, null))
            return false;

        if (Equality.referenceEquals(this, other))
            return true;

        if (!Equality.typeOf(this).isEqual(Equality.typeOf(other)))
            return false;

        return getHeader().isEqual(other.getHeader());
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof TerminatorNode)
            return sameAs((TerminatorNode) other);

        return super.equals(other);
    }

}
