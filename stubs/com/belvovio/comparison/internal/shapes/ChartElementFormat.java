// Stand-in for the presentation engine's format of a chart element (series, data point, title),
// which stands nowhere in the tree: its fill and its line.
package com.belvovio.comparison.internal.shapes;

import java.io.Serializable;

public class ChartElementFormat implements Serializable {
    private final hd fill = new hd();
    private final iT line = new iT();

    public hd getFill() {
        return fill;
    }

    public iT getLine() {
        return line;
    }
}
