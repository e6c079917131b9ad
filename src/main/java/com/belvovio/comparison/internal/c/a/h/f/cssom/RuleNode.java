/*
 * Holds one node of rule data: a numeric id fixed at construction, a CssValue and four independent
 * boolean flags packed into one short. assignValue stores a value and sets flag 2 in one step.
 * setValue stores a value without touching the flags.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssom;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;

public class RuleNode {
    private int nodeId;
    // bit set combining the flags 1, 2, 4 and 8
    private short flags;
    private CssValue value;


    /**
     * The id can only be set here, since setId is private.
     */
    public RuleNode(int nodetype) {
        setId(nodetype);
    }

    public int getId() {
        return nodeId;
    }

    private void setId(int id) {
        nodeId = id;
    }


    public boolean isFlag1() {
        return (flags & 1) == 1;
    }

    public void setFlag1(boolean value) {
        if (value) {
            flags |= 1;
        } else {
            // Clearing uses a mask with only that bit off. For example, flags 5 (bits 1 and 4)
            // become 4 after setFlag1(false).
            flags &= (short) (~1);
        }
    }

    public boolean isFlag4() {
        return (flags & 4) == 4;
    }

    public void setFlag4(boolean value) {
        if (value) {
            flags |= 4;
        } else {
            flags &= (short) (~4);
        }
    }

    public boolean isFlag2() {
        return (flags & 2) == 2;
    }

    public void setFlag2(boolean value) {
        if (value) {
            flags |= 2;
        } else {
            flags &= (short) (~2);
        }
    }

    public boolean isFlag8() {
        return (flags & 8) == 8;
    }

    public void setFlag8(boolean value) {
        if (value) {
            flags |= 8;
        } else {
            flags &= (short) (~8);
        }
    }

    public CssValue getValue() {
        return value;
    }

    public void setValue(CssValue value) {
        this.value = value;
    }

    public void assignValue(CssValue value) {
        this.value = value;
        setFlag2(true);
    }

    public RuleNode copy() {
        // The copy shares the same CssValue object; only the id and flag bits are duplicated.
        RuleNode node = new RuleNode(getId());
        node.flags = flags;
        node.value = value;
        return node;
    }

    @Override
    public String toString() {
        if (value != null) {
            return value.toString();
        }
        // Without a value, falls back to Object's default text.
        return super.toString();
    }
}
