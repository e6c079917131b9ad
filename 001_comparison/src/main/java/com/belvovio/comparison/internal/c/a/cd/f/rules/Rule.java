/*
 * Rule tree node holding a name string, an integer kind that the populator dispatches on (0, 1, 2
 * and 3 are handled) and child rules used by list attributes.
 */
package com.belvovio.comparison.internal.c.a.cd.f.rules;

import com.belvovio.comparison.internal.collections3.ItemList;

public class Rule {
    private String name;
    private int kind;
    /**
     * Stays null when the two-argument constructor is used.
     */
    private ItemList<Rule> children;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int value) {
        kind = value;
    }

    public ItemList<Rule> getChildren() {
        return children;
    }

    public void setChildren(ItemList<Rule> value) {
        children = value;
    }

    public Rule(String name, int kind) {
        this.setName(name);
        this.setKind(kind);
    }

    public Rule(String name, int kind, ItemList<Rule> children) {
        this(name, kind);
        this.setChildren(children);
    }
}
