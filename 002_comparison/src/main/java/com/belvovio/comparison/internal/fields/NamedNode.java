/*
 * Abstract base for named nodes, linked to a next sibling, a previous sibling and a first child.
 * Equality and hashing use only the name plus the exact runtime class, and ordering puts shorter
 * names first.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.engine.project.fields.runtime.system.StringUtils;

abstract class NamedNode {
    private String name = StringDecoder.decode(new byte[]{});
    private short flags;
    private NamedNode parent = null;
    private int size;
    /**
     * Only depth starts at -1; index starts at 0, the default for int.
     */
    private int index, depth = -1;
    private NamedNode prev;
    private NamedNode next;
    private NamedNode child;

    protected int getIndex() {
        return index;
    }

    protected void setIndex(int value) {
        index = value;
    }

    protected void setFlags(short value) {
        flags = value;
    }

    public void setPrev(NamedNode prev) {
        this.prev = prev;
    }

    public NamedNode getNext() {
        return next;
    }

    public void setNext(NamedNode next) {
        this.next = next;
    }

    public NamedNode getChild() {
        return child;
    }

    public void setChild(NamedNode child) {
        this.child = child;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    /**
     * Position reads and writes the same index field as getIndex and setIndex.
     */
    public int getPosition() {
        return getIndex();
    }

    public void setPosition(int value) {
        setIndex(value);
    }

    // Shorter names sort first; names of equal length compare by text.
    public int compareTo(NamedNode other) {
        // Example: a 3-character name against a 5-character name returns -1 without comparing the
        // text.
        if (name.length() > other.name.length())
            return 1;
        if (name.length() < other.name.length())
            return -1;

        return StringUtils.compare(name, other.name);
    }

    @Override
    public boolean equals(Object obj) {
        // Nodes of different subclasses are never equal, even with the same name; the name must be
        // non-null here and in compareTo and hashCode.
        if (obj == null)
            return false;
        else
            return obj.getClass() == getClass() && name.equals(((NamedNode) obj).name);
    }

    @Override
    public int hashCode() {
        // Uses the same name that equals compares, so equal nodes get equal hash codes.
        return name.hashCode();
    }
}
