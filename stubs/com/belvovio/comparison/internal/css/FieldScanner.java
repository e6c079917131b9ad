// Stand-in for the engine's search for the fields in a range (internal.css.FieldScanner), which
// stands nowhere in the tree: the fields whose start marks lie between the range's begin and end,
// in document order.
package com.belvovio.comparison.internal.css;

import java.util.ArrayList;

final class FieldScanner {
    private FieldScanner() {
    }

    static ArrayList<FieldBase> scan(ChartNode range) {
        ArrayList<FieldBase> fields = new ArrayList<>();
        DocNode end = range.getEnd().getNode();
        DocNode root = range.getSource();
        for (DocNode n = range.getBegin().getNode(); n != null && n != end; n = n.nextPreOrder(root)) {
            if (n.getNodeType() == 22) {
                fields.add(new FieldBase((cS) n));
            }
        }
        return fields;
    }
}
