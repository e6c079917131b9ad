/*
 * Presents one node, or a ui range when one is held, as text, start and end points, a cursor and
 * an iterable of nodes. Each method checks range first and falls back to the node. The points and
 * the cursor are made on first request and cached, so later calls return the same objects.
 */
package com.belvovio.comparison.internal.css;

import java.util.Iterator;

public class NodeRange implements Iterable<Node> {

    private Node node;
    private ui range;
    private fA startPoint;
    private G endPoint;
    private cU cursor;

    NodeRange(Node node)
    {
        this.node = node;
    }
    public String getText()
    {
        if (this.range != null) {
            return aaY.o(this.range);
        } else {
            return this.node.getText();
        }
    }
    public fA getStartPoint()
    {
        if (this.startPoint == null) {
            startPoint = this.range != null ? new fA(this.range) : new fA(this.node);
        }
        return this.startPoint;
    }
    public G getEndPoint()
    {
        if (this.endPoint == null) {
            endPoint = this.range != null ? new G(this.range) : new G(this.node);
        }
        return this.endPoint;
    }
    public cU getCursor() throws Exception {
        if (this.cursor == null) {
            cursor = this.range != null ? new cU(this.range) : new cU(this.node);
        }
        return this.cursor;
    }

    public void deleteRange() throws Exception {
        if (this.range != null) {
            Uc.n(this.range);
        } else {
            Uc.dg(this.node);
        }
    }
    @Override
    public Iterator<Node> iterator()
    {
        if (this.range != null) {
            return new Wy(range);
        }
        // Without a range, the span depends on the node. Type 29 spans its bL(0, false) items from
        // index 0 to getCount() - 1, so five items give indexes 0 to 4. A node whose vul() is
        // false spans only itself. Type 2 spans from vXF() to that node's vuq(), and any other
        // node is cast to bh and spans vup() to vuq().
        switch (this.node.getNodeType()) {
            case 29:
                iN children = ((lV) this.node).bL(0, false);
                return new Wy(new ui(children.coL(0),
                        children.coL(children.getCount() - 1)));

            default:
                if (!this.node.vul()) {
                    return new Wy(new ui(this.node, this.node));
                } else if (this.node.getNodeType() == 2) {
                    return new Wy(new ui(((ll) this.node).vXF(),
                            ((ll) this.node).vXF().vuq()));
                } else {
                    return new Wy(new ui(((bh<?>) this.node).vup(),
                            ((bh<?>) this.node).vuq()));
                }
        }
    }
}
