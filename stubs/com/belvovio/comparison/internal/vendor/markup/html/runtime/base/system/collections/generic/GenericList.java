// Stand-in for the HTML engine's list (internal.vendor.markup.html.runtime.base.system.collections
// .generic.GenericList), which stands nowhere in the tree: a list filled from a collection.
package com.belvovio.comparison.internal.vendor.markup.html.runtime.base.system.collections.generic;

import java.util.ArrayList;

public class GenericList<T> extends ArrayList<T> {

    public GenericList(Iterable<T> items) {
        items.forEach(this::add);
    }
}
