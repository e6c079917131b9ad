/*
 * Pairs a ChangeNode with a DocNode as a key; two keys are equal when both parts are equal by
 * their own equals methods.
 */
package com.belvovio.comparison.words.layout;

import com.belvovio.comparison.internal.css.DocNode;
import com.belvovio.comparison.words.api.nodes.ChangeNode;

import java.util.Objects;

public final class PageLayoutKey {
    private ChangeNode direction;
    private DocNode nodeList;

    public PageLayoutKey() {
        direction = null;
        nodeList = null;
    }

    /**
     * Copies both references, so the new key shares the same ChangeNode and DocNode objects.
     */
    public PageLayoutKey(PageLayoutKey key) {
        direction = key.direction;
        nodeList = key.nodeList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PageLayoutKey that = (PageLayoutKey) o;
        return Objects.equals(getPageRef(), that.getPageRef()) && Objects.equals(getNode(), that.getNode());
    }

    @Override
    public int hashCode() {
        // The key is mutable, so changing either part after it is stored in a hash-based
        // collection changes its hash and makes it unfindable there.
        return Objects.hash(getPageRef(), getNode());
    }

    public ChangeNode getPageRef() {
        return direction;
    }

    public void setPageRef(ChangeNode direction) {
        this.direction = direction;
    }

    public DocNode getNode() {
        return nodeList;
    }

    public void setNode(DocNode nodeList) {
        this.nodeList = nodeList;
    }
}
