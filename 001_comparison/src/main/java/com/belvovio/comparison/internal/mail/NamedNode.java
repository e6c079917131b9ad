/*
 * Value type naming a node by a PhoneType parent and a string identifier, plus an enabled flag.
 * Equality goes through isSameAs, which compares the formatted toString of both nodes, so it
 * depends on both parent and identifier. hashCode and ordering use only the identifier.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.lib.mail.core.shared.common.ValueType;
import com.belvovio.comparison.internal.lib.mail.core.shared.typing.BitMask;

/**
 * A named item identified by its parent type and identifier.
 */
@ValueType
public class NamedNode implements Comparable {
    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    private PhoneType parent;

    public final PhoneType getParent() {
        return this.parent;
    }

    public final void setParent(PhoneType value) {
        this.parent = value;
    }

    public final String getIdentifier() {
        return identifier;
    }

    public final void setIdentifier(String value) {
        this.identifier = value;
    }

    private String identifier;
    private boolean enabled;

    @Override
    public String toString() {
        // Formats parent and identifier with one pattern; equals depends on this text, so changing
        // the pattern changes which nodes count as equal.
        return StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] {getParent(), getIdentifier()});
    }

    @Override
    public int hashCode() {
        // A null identifier hashes to 0.
        return getIdentifier() == null ? 0 : getIdentifier().hashCode();
    }

    // Two nodes are the same when their string representations match.
    public final boolean isSameAs(NamedNode other) {
        if (other == null) {
            return false;
        }

        return StringUtils.areEqual(this.toString(), other.toString());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        // Objects failing the BitMask.isInstance check against NamedNode.class return false before
        // the cast below.
        if (!BitMask.isInstance(obj, NamedNode.class)) {
            return false;
        }

        return this.isSameAs((NamedNode) obj);
    }

    // Orders by identifier only, using comparison mode 3.
    public final int compareIdentifier(NamedNode other) {
        // A null other sorts before this node, because 1 means this node is greater.
        if (other == null) {
            return 1;
        }

        return StringUtils.compare(this.getIdentifier(), other.getIdentifier(), (short) 3);

    }

    @Override
    public int compareTo(Object other) {
        // Casts without a check, so a non-NamedNode argument throws ClassCastException; a null
        // argument reaches compareIdentifier and yields 1.
        return this.compareIdentifier((NamedNode) other);
    }

}
