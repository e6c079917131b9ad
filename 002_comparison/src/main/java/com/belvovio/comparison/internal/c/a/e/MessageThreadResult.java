/*
 * A node in a tree of thread results. Each node holds a parent link, a list of children that
 * starts empty, and both a sequence number and a unique id. The useUId flag chooses which of the
 * two identifies the node. Its setters are package-private, so the tree is built only from this
 * package.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.formats.mail.internal.common.NumberFormatter;
import com.belvovio.comparison.internal.vendor.formats.mail.system.collections.generic.List;

public final class MessageThreadResult {
    private MessageThreadResult parent;

    final void setParent(MessageThreadResult value) {
        parent = value;
    }

    private boolean useUId;

    public final boolean getUseUId() {
        return useUId;
    }

    final void setUseUId(boolean value) {
        useUId = value;
    }

    private int sequenceNumber;

    public final int getSequenceNumber() {
        return sequenceNumber;
    }

    final void setSequenceNumber(int value) {
        sequenceNumber = value;
    }

    private String uniqueId;

    public final String getUniqueId() {
        return uniqueId;
    }

    final void setUniqueId(String value) {
        uniqueId = value;
    }

    private List<MessageThreadResult> children;

    List<MessageThreadResult> getChildren() {
        return children;
    }

    final void setChildren(List<MessageThreadResult> value) {
        children = value;
    }

    public MessageThreadResult() {
        setChildren(new List<MessageThreadResult>());
    }


    @Override
    public String toString() {
        // With useUId true the unique id is returned as is, so an unset id makes this return null.
        // With useUId false the sequence number is formatted by NumberFormatter.
        return getUseUId() ? getUniqueId() : NumberFormatter.format(getSequenceNumber());
    }
}
