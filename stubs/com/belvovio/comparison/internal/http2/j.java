// Stand-in for the HTML engine's message handler chain under the name the product code uses
// (internal.http2.j), which stands nowhere in the tree: an ordered list of handlers.
package com.belvovio.comparison.internal.http2;

import java.util.ArrayList;
import java.util.List;

public class j {

    private final List<i> items = new ArrayList<>();

    public int size() {
        return items.size();
    }

    public i get_Item(int index) {
        return items.get(index);
    }

    public void removeItem(i item) {
        items.remove(item);
    }
}
