// Stand-in for the HTML engine's node list (internal.shaded.vendor.html.collections.ElementListBase);
// the tree's copy needs the whole engine core. A live view: every call reads the jsoup list again.
package com.belvovio.comparison.internal.shaded.vendor.html.collections;

import com.belvovio.comparison.internal.dom.Node2;
import org.jsoup.nodes.Node;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;

public class ElementListBase {

    private final Supplier<List<? extends Node>> nodes;

    public ElementListBase(Supplier<List<? extends Node>> nodes) {
        this.nodes = nodes;
    }

    public int getLength() {
        return nodes.get().size();
    }

    /** The node at the index, or null past the end. */
    public Node2 elementAt(int index) {
        List<? extends Node> list = nodes.get();
        return index >= 0 && index < list.size() ? Node2.wrap(list.get(index)) : null;
    }

    public Node2 get(int index) {
        return elementAt(index);
    }

    public Node2 alc(int index) {
        return elementAt(index);
    }

    /** Iterates over the nodes present when it is made. */
    public Iterator<Node2> nodeIterator() {
        List<Node2> result = new ArrayList<>();
        for (Node node : nodes.get()) {
            result.add(Node2.wrap(node));
        }
        return result.iterator();
    }
}
