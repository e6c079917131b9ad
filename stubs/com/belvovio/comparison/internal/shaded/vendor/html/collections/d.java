// Stand-in for the HTML engine's node list under the name the product code uses
// (internal.shaded.vendor.html.collections.d), which stands nowhere in the tree; ale reads an item.
package com.belvovio.comparison.internal.shaded.vendor.html.collections;

import com.belvovio.comparison.internal.dom.u;
import org.jsoup.nodes.Node;

import java.util.List;
import java.util.function.Supplier;

public class d extends ElementListBase {

    public d(Supplier<List<? extends Node>> nodes) {
        super(nodes);
    }

    public u ale(int index) {
        return elementAt(index);
    }
}
