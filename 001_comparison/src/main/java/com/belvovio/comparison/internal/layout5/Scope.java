/*
 * Holds a scope's name, aliases, owner and resolved and hidden flags. Everything except the hidden
 * flag is exposed only through getters here, so only the hidden flag can be changed from outside.
 */
package com.belvovio.comparison.internal.layout5;

public final class Scope {
    private Scope[] selfRef = {this};
    private String name;
    private String[] aliases;
    private Owner parent;
    private boolean resolved;
    private boolean hidden;

    public final String getName() {
        return name;
    }

    final String[] getAliases() {
        return aliases;
    }

    public final Owner getParent() {
        return parent;
    }

    final boolean isResolved() {
        return resolved;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
