// Stand-in for the HTML engine's change notice (internal.support.PropertyName), which stands nowhere
// in the tree: the name of what changed.
package com.belvovio.comparison.internal.support;

public final class PropertyName {

    private final String name;

    public PropertyName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
