/*
 * Base node that carries a name, guid, kind, level, position and links to its parent and siblings,
 * each set through plain accessors with no cross-checks between them. compareByName orders nodes
 * by name length first and only then character by character. The constructor starts depth at -1.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.Defaults;

abstract class NamedNode {
    private Defaults.Guid guid = new Defaults.Guid();
    private String name = Defaults.EmptyValues.EMPTY;
    private short kind;
    private int depth;
    private int level;
    private NamedNode parent;
    private NamedNode nextSibling;
    private NamedNode previousSibling;
    private int position;

    protected NamedNode() {
        setDepth(-1);
    }

    /**
     * Shorter names always sort first regardless of content, so "zz" precedes "aaa". Equal-length
     * names compare by characters after CharUtils.normalize, and they return 0 when every
     * normalized pair matches.
     */
    public final int compareByName(NamedNode other) {
        if (name.length() > other.name.length())
            return 1;
        if (name.length() < other.name.length())
            return -1;
        for (int i = 0; i < name.length(); i++) {
            char ch1 = Defaults.CharUtils.normalize(name.charAt(i));
            char ch2 = Defaults.CharUtils.normalize(other.name.charAt(i));
            if (ch1 < ch2)
                return -1;
            if (ch1 > ch2)
                return 1;
        }
        return 0;
    }

    public final int getDepth() {
        // Returns the level field, the value set by setLevel; the depth field written by setDepth
        // is not read by this getter.
        return getLevel();
    }

    public final void copyGuidTo(Defaults.Guid copy) {
        // Copies the guid into the caller's object instead of handing out the held instance.
        copy.assign(guid);
    }

    public final void setDepth(int value) {
        depth = value;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    protected final void setKind(short value) {
        kind = value;
    }

    public final NamedNode getParent() {
        return parent;
    }

    public final void setParent(NamedNode value) {
        parent = value;
    }

    public final NamedNode getNextSibling() {
        return nextSibling;
    }

    public final void setNextSibling(NamedNode value) {
        nextSibling = value;
    }

    public final void setPreviousSibling(NamedNode value) {
        previousSibling = value;
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int value) {
        position = value;
    }

    protected final int getLevel() {
        return level;
    }

    public final void setLevel(int value) {
        // Delegates to assignLevel, which subclasses can also call directly because it is
        // protected.
        assignLevel(value);
    }

    protected final void assignLevel(int value) {
        level = value;
    }
}
