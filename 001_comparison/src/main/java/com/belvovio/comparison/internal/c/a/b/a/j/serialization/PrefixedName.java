package com.belvovio.comparison.internal.c.a.b.a.j.serialization;

import com.belvovio.comparison.internal.porting.dotnet.framework.runtime.reflection.MarkerE;

/**
 * Wraps a member and prepends a prefix to its name.
 */
class PrefixedName extends MarkerE {
    private String prefix;

    public PrefixedName(MarkerE name, String prefix) {
        super(name.getOwner(), name.getTarget());
        this.prefix = prefix;
    }

    @Override
    public String getName() {
        // The prefix is prepended on every call. A null prefix puts the text "null" in front of
        // the name.
        return prefix + super.getName();
    }

}
