// Stand-in for the presentation engine's VBA module collection (stands nowhere in the tree).
package com.belvovio.comparison.internal.shapes;

public class nx extends EngineList<nw> {
    /** Adds an empty module of that name and returns it. */
    public nw aqg(String name) {
        return add(new nw(name));
    }

    /** Removes the module. */
    public void a(nw module) {
        items.remove(module);
    }
}
