/*
 * Builds a tree of layout nodes for a rendered document and links them back to the source document
 * nodes. The constructor creates a LevelIndex and a LayoutEnumerator over the document, then runs
 * three steps in a fixed order. processFloatingShapes copies the enumerator's hierarchy into child
 * layout nodes, mapNodes fills the shared map from index entries to document nodes, and
 * buildNodeMap uses that map to set source nodes on paragraphs and runs within pages. Afterwards
 * getNodesOf and getNodeIndex answer queries against the finished tree. Failures while creating
 * the enumerator, indexing or mapping are logged and rethrown as ComparisonException, while errors
 * during tree building are logged and leave the tree built so far.
 */
package com.belvovio.comparison.words.layout.node;

import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.runtime.ArgumentException2;
import com.belvovio.comparison.internal.css.DocNode;
import com.belvovio.comparison.internal.css.Document2;
import com.belvovio.comparison.internal.engine.api.words.LayoutEnumerator;
import com.belvovio.comparison.internal.css.LevelIndex;
import com.belvovio.comparison.internal.css.NodeCollection;
import com.belvovio.comparison.internal.css.TableStyleInfo;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.words.layout.LayoutNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LayoutDocument extends LayoutNode {
    /**
     * Index over the document. It supplies the keys for mapNodes, the levels returned by
     * getNodeIndex and the document that getNodesOf checks nodes against.
     */
    private final LevelIndex layoutCollector;

    /**
     * Cursor over the rendered layout. processFloatingShapes moves it and reads its current
     * position for each child it adds, so its position is shared state throughout construction.
     */
    private final LayoutEnumerator layoutEnumerator;

    /**
     * Created lazily by getNodeMap. Keys are the entries returned by the index and values are
     * their document nodes; a later node with the same entry replaces an earlier one.
     */
    private Map<Object, DocNode> nodeMap;

    /**
     * Creates a new instance of this class.
     *
     * @param document Document to render.
     */
    public LayoutDocument(Document2 document) {
        layoutCollector = new LevelIndex(document);
        try {
            layoutEnumerator = new LayoutEnumerator(document);
        } catch (Exception e) {
            ComparisonLogger.error(e, "2a27d177a19a");
            throw new ComparisonException(e);
        }

        // The order matters: mapNodes must fill the map before buildNodeMap reads it, and
        // buildNodeMap walks the pages created here.
        processFloatingShapes(this);
        mapNodes(document);
        buildNodeMap();
    }

    /**
     * Gets the index of the specified document node in the rendered layout.
     *
     * @param node Document node.
     * @return Index of node in resulting layout.
     */
    public final int getNodeIndex(DocNode node) {
        try {
            // Returns the minimum level the index reports for the node, and any failure is
            // rethrown as ComparisonException.
            return this.layoutCollector.getMinLevel(node);
        } catch (Exception e) {
            ComparisonLogger.error(e, "515ebd159bf9");
            throw new ComparisonException(e);
        }
    }

    /**
     * Gets contained Page nodes.
     *
     * @return List of {@link com.belvovio.comparison.words.layout.node.PageNode}.
     */
    public final List<PageNode> getPageNodes() {
        // Copies the PageNode children into a new list, so changes to the returned list do not
        // touch the tree.
        return new ArrayList(getChildrenOfClass(PageNode.class));
    }

    /**
     * Gets the layout nodes that relate to the specified document node.
     *
     * @param docNode Document node to track.
     * @return A set of layout nodes that are associated with the specified document node.
     */
    public final List<LayoutNode> getNodesOf(DocNode docNode) {
        if (layoutCollector == null)
            throw new ArgumentException2("LayoutCollector is null, node does not belong to the same document which was rendered.");

        Document2 doc = this.layoutCollector.getDocument();
        // A node from another document is rejected by comparing its document with the indexed one.
        if (doc == null || !doc.equals(docNode.getDocument()))
            throw new ArgumentException2("Node does not belong to the same document which was rendered.");
        // A document node of type 1 matches every child in this layout document's children list,
        // and the result is a copy of that list.
        if (docNode.getNodeType() == 1)
            return new ArrayList(super.children);

        List matchedNodes = new ArrayList<>();
        // Every descendant is scanned (flag -1). A node matches when its source node is the very
        // same object as docNode.
        java.util.List nodes = this.getChildrenByFlags(-1, true);
        for (Object tempVar : nodes) {
            LayoutNode node = (LayoutNode) ((tempVar instanceof LayoutNode) ? tempVar : null);
            try {
                if (node.getSourceNode() == docNode)
                    matchedNodes.add(node);

                else if ((node.getType() == 1024) && (docNode.getNodeType() == 4) || (node.getType() == 256) && (docNode.getNodeType() == 20)) {
                    // these node kinds end the search at their first match
                    matchedNodes.add(node);
                    return new ArrayList(matchedNodes);
                }

            } catch (Exception e) {
                // An exception from one node's source lookup is logged and that node is skipped,
                // including the table check below.
                ComparisonLogger.error(e, "50b9006bfac4");
                //ignore exception
                continue;
            }

            // A table layout node also matches when its cell format is the very same object as
            // docNode.
            if (node.getType() == 8 && ((TableNode) node).getCellFormat() == docNode)
                matchedNodes.add(node);
        }

        return new ArrayList(matchedNodes);
    }

    /**
     * Mirrors the enumerator recursively. Each position adds a child under node; when that
     * position has children, the method recurses into the child, moves the enumerator back up and
     * continues from the child's parent. It returns when moveNext fails at a level. An
     * IllegalStateException with the textbox floating-shape message is only traced, and other
     * IllegalStateExceptions are logged as errors. Any other exception is logged as a warning,
     * with the full exception only when tracing is on. In every case construction continues with
     * the nodes added so far.
     */
    private void processFloatingShapes(LayoutNode parent) {
        try {
            LayoutNode node = parent;
            while (true) {
                LayoutNode ch = node.addChild(this.layoutEnumerator);
                if (this.layoutEnumerator.moveFirstChild()) {
                    processFloatingShapes(ch);
                    this.layoutEnumerator.moveParent();
                    node = ch.getParent();
                }

                if (!this.layoutEnumerator.moveNext())
                    return;

            }
        } catch (java.lang.IllegalStateException ex) {
            if (ex.getMessage().equals("Floating shape not allowed inside textbox."))
                ComparisonLogger.trace("ce744ab9efad - the exception is ignored");
            else
                ComparisonLogger.error(ex, "ce744ab9efad");
        } catch (Exception ex) {
            if (ComparisonLogger.isTraceEnabled()) {
                ComparisonLogger.warning(ex, "07ea78ea7c8e - Exception is ignored");
            } else {
                ComparisonLogger.warning("07ea78ea7c8e - Exception is ignored: {}", ex.getMessage());
            }
        }
    }

    private void buildNodeMap() {
        // Links the runs under children flagged 2 first, then those flagged 4096, on every page.
        linkDescendants(2);
        linkDescendants(4096);
    }

    /**
     * Gathers paragraph nodes under the flagged children in order and scans their runs. A mapped
     * run of kind PARAGRAPH, ROW, CELL or SECTION closes the pending group: each paragraph
     * gathered since the previous such run gets that document node as its source, and a new group
     * starts. Any other mapped run gets its own node as source, and unmapped runs are skipped. For
     * example, paragraphs p1 and p2 followed by a PARAGRAPH run mapped to node n both get n. The
     * group list lives outside the page loop, so a group left open can carry over to the next
     * page.
     */
    private void linkDescendants(int nodeType) {
        List paragraphes = new ArrayList<>();
        for (PageNode pageNode : getPageNodes()) {
            for (LayoutNode mnNode : (Iterable<LayoutNode>) pageNode.getChildrenByFlags(nodeType, false)) {
                for (LayoutNode formatNode : (Iterable<LayoutNode>) mnNode.getChildrenByFlags(32, true)) {
                    ParagraphNode paragraphNode = (ParagraphNode) ((formatNode instanceof LayoutNode) ? formatNode : null);
                    paragraphes.add(paragraphNode);
                    for (SpecialCharNode run : (Iterable<SpecialCharNode>) paragraphNode.getRuns()) {
                        if (!getNodeMap().containsKey(run.getTag()))
                            continue;

                        if ("PARAGRAPH".equals(run.getKind()) || "ROW".equals(run.getKind()) || "CELL".equals(run.getKind()) || "SECTION".equals(run.getKind())) {
                            DocNode entry = getNodeMap().get(run.getTag());
                            // An entry of type 6 is replaced by the first cell of its first row,
                            // so the gathered paragraphs point at that cell instead.
                            if (entry.getNodeType() == 6)
                                entry = ((TableStyleInfo) entry).getFirstRow().getFirstCell();
                            for (ParagraphNode p : (java.util.List<ParagraphNode>) paragraphes)
                                p.setSourceNode(entry);

                            paragraphes = new ArrayList<>();
                        } else
                            run.setSourceNode(getNodeMap().get(run.getTag()));
                    }
                }
            }
        }
    }

    private void mapNodes(Document2 doc) {
        try {
            // Visits every descendant of the document (0, true), and nodes that have no index
            // entry are left out of the map.
            for (DocNode node : (NodeCollection<DocNode>) doc.getChildNodes(0, true)) {
                Object key = this.layoutCollector.getEntry(node);
                if (key != null)
                    getNodeMap().put(key, node);
            }
        } catch (Exception e) {
            ComparisonLogger.error(e, "82bc92c39442");
            throw new ComparisonException(e);
        }
    }

    /**
     * Creates the map on first access, which makes it usable from mapNodes during construction.
     */
    public Map<Object, DocNode> getNodeMap() {
        if (nodeMap == null)
            nodeMap = new HashMap<Object, DocNode>();

        return nodeMap;
    }
}
