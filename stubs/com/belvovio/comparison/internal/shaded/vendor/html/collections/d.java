// Stand-in for the HTML engine's node list under the name the product code uses
// (internal.shaded.vendor.html.collections.d), which stands nowhere in the tree. A live view: every
// call reads the jsoup list again; ale, alc and get read an item like elementAt.
package com.belvovio.comparison.internal.shaded.vendor.html.collections;

import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.u;
import com.belvovio.comparison.internal.vendor.markup.html.runtime.base.system.collections.generic.ItemIterator;
import org.jsoup.nodes.Node;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class d extends ElementListBase {

    private final Supplier<List<? extends Node>> nodes;

    public d(Supplier<List<? extends Node>> nodes) {
        this.nodes = nodes;
    }

    @Override
    public int getLength() {
        return nodes.get().size();
    }

    /** The node at the index, or null past the end. */
    @Override
    public Node2 elementAt(int index) {
        List<? extends Node> list = nodes.get();
        return index >= 0 && index < list.size() ? Node2.wrap(list.get(index)) : null;
    }

    public u ale(int index) {
        return elementAt(index);
    }

    public Node2 alc(int index) {
        return elementAt(index);
    }

    public Node2 get(int index) {
        return elementAt(index);
    }

    /** Iterates over the nodes present when it is made. */
    @Override
    public ItemIterator<Node2> nodeIterator() {
        List<Node2> result = new ArrayList<>();
        for (Node node : nodes.get()) {
            result.add(Node2.wrap(node));
        }
        return ItemIterator.over(result);
    }
}
