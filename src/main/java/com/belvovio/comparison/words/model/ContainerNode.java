/*
 * Wraps an lS container as a paragraph in three forms: its children as ChangeNode wrappers for
 * iteration, its RunNode children as TextRun objects, and its text plus image names as one string.
 * Each of these three views is built on first use and kept in a field that is never rebuilt, so
 * later changes to the container do not show. Child wrapping tries fixed type checks in
 * buildNodes2, then tryAddSpecialNode, and falls back to addNode.
 */
package com.belvovio.comparison.words.model;

import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.css.H;
import com.belvovio.comparison.internal.css.I;
import com.belvovio.comparison.internal.css.aU;
import com.belvovio.comparison.internal.css.aX;
import com.belvovio.comparison.internal.css.aY;
import com.belvovio.comparison.internal.css.bh;
import com.belvovio.comparison.internal.css.dl;
import com.belvovio.comparison.internal.css.en;
import com.belvovio.comparison.internal.css.es;
import com.belvovio.comparison.internal.css.fU;
import com.belvovio.comparison.internal.css.Node;
import com.belvovio.comparison.internal.css.iN;
import com.belvovio.comparison.internal.css.je;
import com.belvovio.comparison.internal.css.RunNode;
import com.belvovio.comparison.internal.css.lF;
import com.belvovio.comparison.internal.css.lS;
import com.belvovio.comparison.internal.css.lk;
import com.belvovio.comparison.internal.css.lt;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.words.api.nodes.TitledNode;
import com.belvovio.comparison.words.api.nodes.Paragraph;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Container node wrapper
 */
public class ContainerNode extends ChangeNodeList implements TitledNode, Paragraph {
    private String cachedContent;
    private List<ChangeNode> items;
    private final lS node3;
    private com.belvovio.comparison.words.api.nodes.TextRun[] cachedChildren;

    public ContainerNode(lS container) {
        super(container);
        this.node3 = container;
    }

    @Override
    public final String getTitle() {
        return lk.getName(node3.wdT());
    }

    @Override
    public final com.belvovio.comparison.words.api.nodes.TextRun[] getRuns() {
        // The same array instance is returned on each call, so writing into it changes what later
        // callers see.
        if (this.cachedChildren == null)
            this.cachedChildren = buildChildren();
        return this.cachedChildren;
    }

    @Override
    public Iterator<ChangeNode> iterator() {
        // items is assigned only after buildNodes2 returns. If a child fails to wrap and an
        // exception escapes, items stays null and the next iterator call tries the whole build
        // again.
        if (this.items == null)
            this.items = buildNodes2();
        return this.items.iterator();
    }

    @Override
    public final String getStyleName() {
        if (this.cachedContent == null)
            this.cachedContent = buildContentText();
        return this.cachedContent;
    }

    @Override
    public final Paragraph getNextParagraph() {
        return new ContainerNode((lS) node3.agx(true));
    }

    private com.belvovio.comparison.words.api.nodes.TextRun[] buildChildren() {
        List<com.belvovio.comparison.words.api.nodes.TextRun> runs = new ArrayList<>();
        // Each element returned by bL(21, false) is wrapped in a new TextRun, in the order the
        // iteration yields them.
        for (RunNode child : (iN<RunNode>) node3.bL(21, false)) {
            runs.add(new TextRun(child));
        }
        return runs.toArray(new com.belvovio.comparison.words.api.nodes.TextRun[0]);
    }

    private List<ChangeNode> buildNodes2() {
        List<ChangeNode> nodes = new ArrayList<>();
        // Each child goes to the first branch it matches, so the RunNode, lF and lt checks win
        // over the special and fallback cases. tryAddSpecialNode adds the node itself and returns
        // true, which skips addNode.
        for (Node child : node3) {
            if (child instanceof RunNode) {
                nodes.add(new TextRun((RunNode) child));
            } else if (child instanceof lF) {
                addTextNode(nodes, child);
            } else if (child instanceof lt) {
                nodes.add(new ImageNode((lt) child));
            } else if (tryAddSpecialNode(child, nodes)) {
                continue;
            } else {
                addNode(nodes, child);
            }
        }
        return nodes;
    }

    private void addTextNode(List<ChangeNode> items, Node item) {
        try {
            // The new TextRun carries only the text of vQn(). Any exception is logged and rethrown
            // as ComparisonException, which aborts the whole list build.
            TextRun run = new TextRun();
            run.setText(item.vQn().getText());
            items.add(run);
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "a85524daa98a");
            throw new ComparisonException(ex);
        }
    }

    private void addNode(List<ChangeNode> items, Node item) {
        // fU and je children are both cast to bh before wrapping. Any node that matches none of
        // the listed types becomes a plain ChangeNode.
        if (item instanceof fU)
            items.add(new BlockText((bh) item));
        else if (item instanceof je)
            items.add(new TextBlock((bh) item));
        else if (item instanceof lS)
            items.add(new ContainerNode((lS) item));
        else if (item instanceof aU)
            items.add(new RowItem((aU) item));
        else if (item instanceof aY)
            items.add(new RangeEndItem((aY) item));
        else if (item instanceof aX)
            items.add(new RangeStartItem((aX) item));

            // Nodes named "_GoBack" are skipped
        else if (item instanceof I) {
            if (!"_GoBack".equals(((I) item).getName()))
                items.add(new ChangeNode(item));
        } else if (item instanceof H) {
            if (!"_GoBack".equals(((H) item).getName()))
                items.add(new ChangeNode(item));
        } else
            items.add(new ChangeNode(item));
    }

    /**
     * The method is static, so node3 here is always the parameter and not the field. It returns
     * false without adding anything when none of es, dl or en match.
     */
    private static boolean tryAddSpecialNode(Node node3, List<ChangeNode> items) {
        if (node3 instanceof es) {
            items.add(new NamedNode((es) node3));
            return true;
        } else if (node3 instanceof dl) {
            items.add(new NamedItemWrapper((dl) node3));
            return true;
        } else if (node3 instanceof en) {
            items.add(new NamedElement((en) node3));
            return true;
        }

        return false;
    }


    private String buildContentText() {
        StringBuilder contentBuilder = new StringBuilder();
        contentBuilder.append(this.getText());
        // Example: if getText() yields "Intro" and the container has two lt children whose sN()
        // values print as a and b, the result is "Intro a b". Other children add nothing.
        for (Object item : this.node3) {
            if (item instanceof lt) {
                contentBuilder.append(" ");
                contentBuilder.append(((lt) item).sN());
            }
        }
        return contentBuilder.toString();
    }
}
